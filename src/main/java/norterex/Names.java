package norterex;

/**
 * Comparisons of branch names and dates.
 */
public final class Names {
	/**
	 * True if both names are the same; a null name matches nothing.
	 */
	public static boolean matches (BranchName name, BranchName other) {
		return name != null && name.equals (other);
	}

	public static int compareDates (long date, long other) {
		return Long.compare (date, other);
	}

	private Names () {
	}
}
