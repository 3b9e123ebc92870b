/*
 * Fixed product names for display, base and installation, all the same text.
 */
package norterex;

public final class Product {
	public static String getName () {
		return "norterex";
	}

	public static String getBaseName () {
		return "norterex";
	}

	public static String getInstallationName () {
		return "norterex";
	}

	private Product () {
	}
}
