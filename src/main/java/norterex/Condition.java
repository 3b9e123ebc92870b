package norterex;

/**
 * A condition tested until it holds.
 */
public interface Condition {
	boolean test ();
}
