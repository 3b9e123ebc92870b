package norterex;

/**
 * Tells the user that a clone was completed (called on the UI thread).
 */
public interface CloneReporter {
	void report (RepositoryInfo repository, String message);
}
