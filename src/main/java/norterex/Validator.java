/*
 * A check of a form's input that throws ValidationException when invalid.
 */
package norterex;

public interface Validator {
	void validate (ValidationContext context) throws ValidationException;
}
