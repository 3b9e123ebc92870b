package norterex;

/**
 * A repository's status was computed anew and differs.
 */
public final class RepositoryChangeEvent {
	private final Repository repository;

	RepositoryChangeEvent(Repository repository) {
		this.repository = repository;
	}

	public Repository getRepository() {
		return repository;
	}
}
