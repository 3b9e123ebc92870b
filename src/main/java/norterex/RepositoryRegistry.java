package norterex;

/**
 * Hands out handles on the repositories of its roots.
 */
public interface RepositoryRegistry {
	/**
	 * A handle on the repository whose working tree is path, held count times; each hold ends
	 * with one release.
	 */
	RepositoryHandle acquire(RepositoryPath path, int count);
}
