package norterex;

import java.util.List;

public final class TextUtils {
	public static String join (List<String> lines) {
		return String.join ("\n", lines);
	}

	/**
	 * The first index of any of the characters, or -1.
	 */
	public static int indexOfAny (String text, String chars) {
		for (int i = 0; i < text.length (); i++) {
			if (chars.indexOf (text.charAt (i)) >= 0)
				return i;
		}
		return -1;
	}

	/**
	 * Breaks the text into lines of at most width characters at spaces; a longer word keeps its
	 * own line.
	 */
	public static String wrap (String text, int width) {
		final StringBuilder result = new StringBuilder ();
		int lineLength = 0;
		for (String word : text.split (" ")) {
			if (lineLength > 0 && lineLength + 1 + word.length () > width) {
				result.append ('\n');
				lineLength = 0;
			} else if (lineLength > 0) {
				result.append (' ');
				lineLength++;
			}
			result.append (word);
			lineLength += word.length ();
		}
		return result.toString ();
	}

	private TextUtils () {
	}
}
