package norterex;

public final class Equality {
	/**
	 * Null-safe: two nulls are equal.
	 */
	public static boolean areEqual (Object a, Object b) {
		return ObjectUtil.equal (a, b);
	}

	private Equality () {
	}
}
