package norterex;

/**
 * Wraps a checked exception that cannot happen for the given input.
 */
public final class UnexpectedException extends RuntimeException {
	public UnexpectedException (Throwable cause) {
		super (cause);
	}
}
