package norterex;

/**
 * String helpers.
 */
public final class StringUtil {
	/**
	 * Replaces each occurrence of the target.
	 */
	public static String replace(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}

	private StringUtil() {
	}
}
