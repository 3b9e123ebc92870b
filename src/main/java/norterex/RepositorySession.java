package norterex;

/**
 * A session on the repository of the selected root.
 */
public class RepositorySession {
	private final SingleItem root;

	public RepositorySession(SingleItem root) {
		this.root = root;
	}

	/**
	 * The selected root, or null.
	 */
	public SingleItem getRepositories() {
		return root;
	}

	/**
	 * The root's Git repository; null without a root, and for Mercurial.
	 */
	public LocalRepository getRepository() {
		final Repository repository = root != null && root.getRoot() != null ? root.getRoot().getRepository() : null;
		return repository instanceof LocalRepository ? (LocalRepository)repository : null;
	}
}
