package norterex;

/**
 * A job's session on one Git repository: its SVN side, its detached HEAD and the repository,
 * opened on first use and given back by close.
 */
public class RepositorySession {
	private final RepositoryInfo repository;
	private final AccessCallback callback;
	private GitRepository gitRepository;

	/**
	 * The flags are not needed by git-svn.
	 */
	public RepositorySession (RepositoryInfo repository, SvnAccess access, AccessCallback callback, int flags) {
		this.repository = repository;
		this.callback = callback;
	}

	public SvnBridge getSvnBridge () {
		return new SvnBridge (repository.getDirectory (), callback.getAccess ());
	}

	public DetachedHead getDetachedHead () {
		return new DetachedHead (getRepository ());
	}

	public synchronized GitRepository getRepository () {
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
