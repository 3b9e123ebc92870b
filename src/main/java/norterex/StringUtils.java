package norterex;

public final class StringUtils {
	/**
	 * The text with at least minFill fill characters in front, more while it is shorter than width.
	 */
	public static String pad (String text, int minFill, int width, char fill) {
		final StringBuilder sb = new StringBuilder ();
		while (sb.length () < minFill || sb.length () + text.length () < width)
			sb.append (fill);
		return sb.append (text).toString ();
	}

	private StringUtils () {
	}
}
