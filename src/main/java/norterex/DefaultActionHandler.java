package norterex;

/**
 * Runs the default action of a list (double click or Enter).
 */
public interface DefaultActionHandler {
	void performDefaultAction();
}
