package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * The validators of a form; validate runs them in the order registered and fails as the first
 * failing one does.
 */
public final class Validations implements ValidationContext {
	private final List<Validator> validators = new ArrayList<> ();

	public void register (TextEditor editor, Validator validator) {
		validators.add (validator);
	}

	public void validate () throws ValidationException {
		for (Validator validator : validators)
			validator.validate (this);
	}
}
