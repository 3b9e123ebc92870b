package norterex;

/**
 * A job's session on one Git repository: its SVN side, its detached HEAD and the repository,
 * opened on first use and given back by close.
 */
public class RepositorySession {
	private final SingleItem root;
	private final RepositoryInfo repository;
	private final AccessCallback callback;
	private GitRepository gitRepository;

	/**
	 * The session of a selection in the directories view, for the tools.
	 */
	public RepositorySession(SingleItem root) {
		this.root = root;
		this.repository = null;
		this.callback = null;
	}

	/**
	 * The session of an SVN clone; the flags are not needed by git-svn.
	 */
	public RepositorySession (RepositoryInfo repository, SvnAccess access, AccessCallback callback, int flags) {
		this.root = null;
		this.repository = repository;
		this.callback = callback;
	}

	/**
	 * The selected root, or null.
	 */
	public SingleItem getRoot() {
		return root;
	}

	public SvnBridge getSvnBridge () {
		return new SvnBridge (repository.getDirectory (), callback.getAccess ());
	}

	public DetachedHead getDetachedHead () {
		return new DetachedHead (getRepository ());
	}

	/**
	 * The Git repository: the selected root's (null without a root, and for Mercurial), or the
	 * cloned one, opened once.
	 */
	public synchronized GitRepository getRepository () {
		if (root != null) {
			final Repository selected = root.getRoot() != null ? root.getRoot().getRepository() : null;
			return selected instanceof GitRepository ? (GitRepository)selected : null;
		}
		if (gitRepository == null)
			gitRepository = callback.getAccess ().getOpener ().open (repository.getDirectory ());
		return gitRepository;
	}

	public synchronized void close () {
		if (gitRepository != null)
			gitRepository.release ();
		gitRepository = null;
	}
}
