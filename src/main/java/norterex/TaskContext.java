package norterex;

/**
 * What a background task works for: the session its messages are shown over.
 */
public interface TaskContext {
	Session getSession ();

	/**
	 * The program's settings the task runs with.
	 */
	default Settings getConfig () {
		return Settings.getInstance ();
	}
}
