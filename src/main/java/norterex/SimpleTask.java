package norterex;

/**
 * A background task of a TaskRunner with no title.
 */
public interface SimpleTask {
	Outcome execute(Object parameter, Progress progress, Output output, Session session);
}
