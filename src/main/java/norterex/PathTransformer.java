/*
 * Shortens display paths by writing "~" for the home directory, taken from user.home in create.
 */
package norterex;

/**
 * Shortens paths for display: the home directory becomes "~".
 */
public final class PathTransformer {
	private final String home;

	public static PathTransformer create() {
		return new PathTransformer(System.getProperty("user.home"));
	}

	private PathTransformer(String home) {
		this.home = home;
	}

	public String transform(String path) {
		// The separator check keeps /home/user2 from matching home /home/user; home itself becomes
		// "~", and a null or empty home changes nothing.
		if (home != null && !home.isEmpty() && (path.equals(home) || path.startsWith(home + java.io.File.separator)))
			return "~" + path.substring(home.length());
		return path;
	}
}
