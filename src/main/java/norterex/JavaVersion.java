/*
 * Reads the running platform's Java specification version and compares feature numbers.
 */
package norterex;

public final class JavaVersion {
	public static String getVersion () {
		return System.getProperty ("java.specification.version");
	}

	/**
	 * Compares the feature numbers, reading "1.8" as 8 and "17" as 17.
	 */
	public static boolean isAtLeast (String required) {
		return feature (getVersion ()) >= feature (required);
	}

	private static int feature (String version) {
		final String[] parts = version.split ("\\.");
		// A leading "1" with more parts means the old scheme, so "1.8" gives 8. A lone "1" parses
		// as 1, and "9" gives 9.
		return Integer.parseInt (parts[0].equals ("1") && parts.length > 1 ? parts[1] : parts[0]);
	}

	private JavaVersion () {
	}
}
