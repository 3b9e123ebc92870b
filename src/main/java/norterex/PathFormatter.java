/*
 * Replaces a leading home directory with "~" for display: with home /home/u, /home/u/x becomes
 * ~/x. Only paths below home change; home itself stays as is.
 */
package norterex;

/**
 * Writes paths short: the home directory as "~".
 */
final class PathFormatter {
	private static final PathFormatter instance = new PathFormatter();
	private final String home = System.getProperty("user.home");

	static PathFormatter getInstance() {
		return instance;
	}

	String shorten(String path) {
		return path.startsWith(home + java.io.File.separator) ? "~" + path.substring(home.length()) : path;
	}
}
