package norterex;

/**
 * A running operation was cancelled.
 */
public class CancelledException extends Exception {
	public CancelledException (String message) {
		super (message);
	}
}
