package norterex;

/**
 * The URL of an SVN repository or of a directory in it.
 */
public final class SvnUrl {
	private final String url;

	public SvnUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return url;
	}
}
