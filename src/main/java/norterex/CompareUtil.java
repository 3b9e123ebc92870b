package norterex;

/**
 * Null-safe comparisons: null comes first, other strings in reading order (Comparisons).
 */
public final class CompareUtil {
	public static int compare (String s1, String s2) {
		if (s1 == null || s2 == null)
			return s1 == null ? (s2 == null ? 0 : -1) : 1;
		return Comparisons.compareStrings (s1, s2);
	}

	private CompareUtil () {
	}
}
