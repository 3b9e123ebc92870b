package norterex;

/**
 * What work on a repository's files needs: the session and the file jobs.
 */
public final class RepoContext {
	private final Session session;
	private final FileJobs jobs = new FileJobs ();

	public RepoContext (Session session) {
		this.session = session;
	}

	public Session getSession () {
		return session;
	}

	public FileJobs getJobs () {
		return jobs;
	}
}
