package norterex;

/**
 * Orders strings as people read them: runs of digits compare by their value, so "1.9" comes
 * before "1.10"; other characters compare as they are.
 */
public final class Comparisons {
	public static int compareStrings (String s1, String s2) {
		int i = 0;
		int j = 0;
		while (i < s1.length () && j < s2.length ()) {
			final char c1 = s1.charAt (i);
			final char c2 = s2.charAt (j);
			if (Character.isDigit (c1) && Character.isDigit (c2)) {
				final int end1 = digitsEnd (s1, i);
				final int end2 = digitsEnd (s2, j);
				final int result = new java.math.BigInteger (s1.substring (i, end1)).compareTo (new java.math.BigInteger (s2.substring (j, end2)));
				if (result != 0)
					return result;
				i = end1;
				j = end2;
			} else {
				if (c1 != c2)
					return c1 < c2 ? -1 : 1;
				i++;
				j++;
			}
		}
		return Integer.compare (s1.length () - i, s2.length () - j);
	}

	/**
	 * Orders files by their paths, name by name (see PathUtil.compare).
	 */
	public static int compareFiles (java.io.File file1, java.io.File file2) {
		return PathUtil.compare (file1.getPath (), file2.getPath ());
	}

	private static int digitsEnd (String s, int start) {
		int end = start;
		while (end < s.length () && Character.isDigit (s.charAt (end)))
			end++;
		return end;
	}

	private Comparisons () {
	}
}
