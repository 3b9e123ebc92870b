package norterex;

public final class StringUtil {
	public static String concat(String... parts) {
		return String.join("", parts);
	}

	/**
	 * The text with each occurrence of target replaced by replacement.
	 */
	public static String replace(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}

	private StringUtil() {
	}
}
