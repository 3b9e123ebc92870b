package norterex;

/**
 * An svn command failed.
 */
public class SvnOperationException extends Exception {
	public SvnOperationException (String message, Throwable cause) {
		super (message, cause);
	}
}
