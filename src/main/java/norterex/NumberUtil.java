/*
 * Clamps a value to min..max, e.g. clamp(0, 12, 10) is 10; if min exceeds max, min wins.
 */
package norterex;

public final class NumberUtil {
	public static int clamp (int min, int value, int max) {
		return Math.max (min, Math.min (value, max));
	}

	public static double clamp (double min, double value, double max) {
		return Math.max (min, Math.min (value, max));
	}

	private NumberUtil () {
	}
}
