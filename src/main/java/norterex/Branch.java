package norterex;

/**
 * A branch, known by its name.
 */
public interface Branch {
	String getName ();
}
