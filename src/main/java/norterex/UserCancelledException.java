package norterex;

/**
 * The user cancelled an operation.
 */
public class UserCancelledException extends Exception {
	public UserCancelledException (Throwable cause) {
		super ("Cancelled", cause);
	}
}
