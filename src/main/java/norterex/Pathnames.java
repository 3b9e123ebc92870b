package norterex;

import java.nio.file.Paths;

/**
 * Paths in one form: without "." and ".." names, with "/" between names.
 */
public final class Pathnames {
	private static final Pathnames instance = new Pathnames();

	public static Pathnames getInstance() {
		return instance;
	}

	public String normalize(String path) {
		return Paths.get(path).normalize().toString().replace('\\', '/');
	}
}
