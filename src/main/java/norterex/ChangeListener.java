package norterex;

/**
 * Told when an edited value changed, with the context to validate it in.
 */
public interface ChangeListener {
	void onChange(ValidationContext context);
}
