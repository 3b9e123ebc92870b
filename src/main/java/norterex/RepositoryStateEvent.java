package norterex;

/**
 * A repository's settings changed, such as its favorite mark.
 */
public final class RepositoryStateEvent {
	private final Repository repository;

	RepositoryStateEvent(Repository repository) {
		this.repository = repository;
	}

	public Repository getRepository() {
		return repository;
	}
}
