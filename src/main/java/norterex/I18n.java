package norterex;

/**
 * The texts of the user interface (in English only).
 */
public final class I18n {
	public static String translate (String text) {
		return text;
	}

	private I18n () {
	}
}
