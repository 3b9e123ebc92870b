package norterex;

import java.io.File;

public final class AppDirs {
	/**
	 * The directory that holds the program's jar (or its class directory).
	 */
	public static File getApplicationRoot () {
		return Resources.getJarFile (AppDirs.class).getAbsoluteFile ().getParentFile ();
	}

	/**
	 * An absolute location stays as it is; a relative one lies under the application root.
	 */
	public static File resolve (String baseName, String location) {
		final File file = new File (location);
		return file.isAbsolute () ? file : new File (getApplicationRoot (), location);
	}

	private AppDirs () {
	}
}
