package norterex;

/**
 * Opens a session on a repository; the caller closes it.
 */
public interface RepositorySessionFactory {
	RepositorySession open (RepositoryInfo repository);
}
