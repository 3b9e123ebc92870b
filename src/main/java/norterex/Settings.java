package norterex;

/**
 * Program settings, read from system properties named "<base>.<key>" (see propertyName), so
 * they can be given as -D options at the start.
 */
public final class Settings {
	private static String prefix = "norterex.";
	/**
	 * Where new repositories go first (on Windows; elsewhere the choice starts unset).
	 */
	public static final String defaultProjectDirectory = System.getProperty ("user.home");
	public static final String osName = System.getProperty ("os.name");
	public static final String osVersion = System.getProperty ("os.version");

	public static void init (String base) {
		prefix = base + ".";
	}

	public static String propertyName (String key) {
		return prefix + key;
	}

	public static String getString (String key, String defaultValue) {
		return System.getProperty (propertyName (key), defaultValue);
	}

	public static boolean getBoolean (String key, boolean defaultValue) {
		final String value = getString (key, null);
		return value != null ? Boolean.parseBoolean (value.trim ()) : defaultValue;
	}

	/**
	 * A missing or unparsable value gives the default; a value outside min..max is clamped.
	 */
	public static int getInt (String key, int min, int max, int defaultValue) {
		final String value = getString (key, null);
		if (value == null)
			return defaultValue;
		try {
			return NumberUtil.clamp (min, Integer.parseInt (value.trim ()), max);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static final Settings instance = new Settings ();

	/**
	 * The settings as an object, for code that is handed them, such as a repository.
	 */
	public static Settings getInstance () {
		return instance;
	}

	public DateFormats getFormats () {
		return new DateFormats ();
	}

	public ColumnSettings getColumnSettings () {
		return new ColumnSettings ();
	}

	private Settings () {
	}
}
