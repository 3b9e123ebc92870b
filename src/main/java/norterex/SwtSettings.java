package norterex;

/**
 * SWT's scaling switches; they take effect only when set before the Display exists.
 */
public final class SwtSettings {
	public static void setHiDpiEnabled (boolean enabled) {
		System.setProperty ("swt.autoScale", enabled ? "integer" : "100");
	}

	public static void setAutoScaleEnabled (boolean enabled) {
		System.setProperty ("swt.autoScale.updateOnRuntime", String.valueOf (enabled));
	}

	/**
	 * The text as a button or label shows it: an '&' stays an '&' instead of marking a mnemonic.
	 */
	public static String label (String text) {
		return text.replace ("&", "&&");
	}

	private SwtSettings () {
	}
}
