package norterex;

/**
 * An opened Mercurial repository; close it when done. Its branches and tags are read from the
 * repository itself.
 */
public final class RepoHandle {
	private final HgRepo repo;

	RepoHandle (HgRepo repo) {
		this.repo = repo;
	}

	public HgRepo getRepo () {
		return repo;
	}

	public HgRepo getRefCollector () {
		return repo;
	}

	public HgRepo getTagSource () {
		return repo;
	}

	/**
	 * hg holds nothing open between commands, so there is nothing to release.
	 */
	public void close () {
	}
}
