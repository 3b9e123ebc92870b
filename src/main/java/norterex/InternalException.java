package norterex;

/**
 * A state the program's own code should never reach.
 */
public class InternalException extends RuntimeException {
	public InternalException () {
	}

	public InternalException (String message) {
		super (message);
	}
}
