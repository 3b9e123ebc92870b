/*
 * Small comparison helpers; applyOrder negates a result for descending order, so -1 becomes 1.
 */
package norterex;

final class Comparators {
	/**
	 * Null first.
	 */
	static int compare (Comparable c1, Comparable c2) {
		return c1 == null ? (c2 == null ? 0 : -1) : c2 == null ? 1 : c1.compareTo (c2);
	}

	static int compareInts (int i1, int i2) {
		return Integer.compare (i1, i2);
	}

	static int applyOrder (int result, boolean descending) {
		return descending ? -result : result;
	}
}
