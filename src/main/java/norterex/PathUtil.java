package norterex;

import java.io.File;

/**
 * Path helpers.
 */
public final class PathUtil {
	public static String display (RelativePath path) {
		return path.toString ().replace ('/', File.separatorChar);
	}

	/**
	 * Orders paths name by name, so "a/b" comes before "a-b" and "a/c"; names compare as
	 * Comparisons.compareStrings does.
	 */
	public static int compare(String path1, String path2) {
		final String[] names1 = path1.split("[/\\\\]");
		final String[] names2 = path2.split("[/\\\\]");
		for (int i = 0; i < Math.min(names1.length, names2.length); i++) {
			final int result = Comparisons.compareStrings(names1[i], names2[i]);
			if (result != 0)
				return result;
		}
		return Integer.compare(names1.length, names2.length);
	}

	/**
	 * The path of file below directory with "/" between names, "" for the directory itself, or
	 * null if file is not below it.
	 */
	public static String getRelativePath(File directory, File file) {
		final java.nio.file.Path base = directory.getAbsoluteFile().toPath().normalize();
		final java.nio.file.Path path = file.getAbsoluteFile().toPath().normalize();
		return path.startsWith(base) ? base.relativize(path).toString().replace('\\', '/') : null;
	}

	/**
	 * How an SVN location is named to the user: its URL.
	 */
	public static String getDisplayName(SvnLocation location) {
		return location.getUrl().toString();
	}

	private PathUtil() {
	}
}
