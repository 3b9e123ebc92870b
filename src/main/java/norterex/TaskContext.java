package norterex;

/**
 * What a background task works for: the session its messages are shown over.
 */
public interface TaskContext {
	Session getSession ();
}
