package norterex;

/**
 * Makes an editable copy of settings and puts the copy's values back into the original.
 */
public interface CopyStrategy {
	Object copy (Object original);

	void apply (Object source, Object target);
}
