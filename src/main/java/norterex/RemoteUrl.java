package norterex;

/**
 * A remote's URL as written in the configuration. Text without "://" is a local path (or an
 * scp-like address) and has no parts.
 */
public final class RemoteUrl {
	private final String text;
	private final String scheme;
	private final String authority;
	private final String path;

	public RemoteUrl(String text) {
		this.text = text;
		final int schemeEnd = text.indexOf("://");
		if (schemeEnd < 0) {
			scheme = authority = path = null;
			return;
		}
		scheme = text.substring(0, schemeEnd);
		final int pathStart = text.indexOf('/', schemeEnd + 3);
		authority = text.substring(schemeEnd + 3, pathStart < 0 ? text.length() : pathStart);
		path = pathStart < 0 ? "" : text.substring(pathStart);
	}

	public boolean isLocalPath() {
		return scheme == null;
	}

	public String getText() {
		return text;
	}

	public String getScheme() {
		return scheme;
	}

	public String getAuthority() {
		return authority;
	}

	public String getPath() {
		return path;
	}
}
