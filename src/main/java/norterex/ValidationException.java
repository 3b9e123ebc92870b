package norterex;

import org.eclipse.swt.widgets.Control;

/**
 * An input is not valid: the message (null to fail silently), details and the control to fix.
 */
public class ValidationException extends Exception {
	private final Control control;
	private final String details;

	public ValidationException (Control control, String message, String details) {
		super (message);
		this.control = control;
		this.details = details;
	}

	public ValidationException (String message) {
		this (null, message, null);
	}

	public ValidationException () {
		this (null, null, null);
	}

	public Control getControl () {
		return control;
	}

	public String getDetails () {
		return details;
	}
}
