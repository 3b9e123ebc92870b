package norterex;

/**
 * Thrown where a switch over known cases meets one it does not know.
 */
public final class UnexpectedCaseException extends RuntimeException {
	public UnexpectedCaseException () {
		super ("unexpected case");
	}
}
