/*
 * Precondition helpers that throw IllegalStateException. notNull returns a non-null value
 * unchanged, and isTrue and require check a condition.
 */
package norterex;

public final class Check {
	public static <T> T notNull (T value) {
		if (value == null)
			throw new IllegalStateException ("value must not be null");
		return value;
	}

	public static void isTrue (boolean condition) {
		if (!condition)
			throw new IllegalStateException ("condition must be true");
	}

	public static void require (boolean condition) {
		isTrue (condition);
	}

	private Check () {
	}
}
