package norterex;

public final class RoundingUtil {
	/**
	 * Half values round up, so 49.5 gives 50.
	 */
	public static int round (double value) {
		return (int)Math.floor (value + 0.5);
	}

	private RoundingUtil () {
	}
}
