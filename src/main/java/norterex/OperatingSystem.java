/*
 * Detects Windows and macOS from the os.name property, read once and lowercased.
 */
package norterex;

import java.util.Locale;

public final class OperatingSystem {
	/**
	 * Locale.ENGLISH keeps lowercasing independent of the default locale.
	 */
	private static final String NAME = System.getProperty ("os.name", "").toLowerCase (Locale.ENGLISH);

	public static boolean isWindows () {
		return NAME.startsWith ("windows");
	}

	public static boolean isMacOs () {
		return NAME.startsWith ("mac");
	}

	private OperatingSystem () {
	}
}
