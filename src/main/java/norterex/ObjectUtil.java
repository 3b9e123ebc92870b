/*
 * Equality that accepts nulls: two nulls are equal, otherwise a.equals(b) decides.
 */
package norterex;

public final class ObjectUtil {
	public static boolean equal (Object a, Object b) {
		return a == null ? b == null : a.equals (b);
	}

	public static boolean areEqual (Object a, Object b) {
		return equal (a, b);
	}

	private ObjectUtil () {
	}
}
