package norterex;

/**
 * Told when a repository is opened (added as a root or at the start), when its status changed,
 * when its state changed, and when it closes.
 */
public interface RepositoryListener {
	void repositoryOpened(Repository repository);

	void repositoryChanged(RepositoryChangeEvent event);

	void stateChanged(RepositoryStateEvent event);

	void repositoryClosing(Repository repository, RepositoryCache cachedState);
}
