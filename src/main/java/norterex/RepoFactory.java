package norterex;

/**
 * Opens Mercurial repositories.
 */
public interface RepoFactory {
	/**
	 * flags: not used by repositories read with hg.
	 */
	RepoHandle open (RepositoryRef repository, int flags);
}
