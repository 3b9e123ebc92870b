package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * An exception with detail lines for the user, such as what a failed command printed.
 */
public class DetailedException extends RuntimeException {
	private final List<String> details = new ArrayList<String> ();

	public DetailedException (String message) {
		super (message);
	}

	public DetailedException (String message, Throwable cause) {
		super (message, cause);
	}

	public List<String> getDetails () {
		return details;
	}

	public DetailedException addDetail (String detail) {
		details.add (detail);
		return this;
	}
}
