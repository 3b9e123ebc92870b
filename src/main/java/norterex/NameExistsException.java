package norterex;

/**
 * A new name is already taken.
 */
public class NameExistsException extends Exception {
	public NameExistsException (String message) {
		super (message);
	}
}
