package norterex;

/**
 * Finds a path from a given one, such as the repository a directory belongs to.
 */
public interface RepositoryLocator {
	/**
	 * The path itself.
	 */
	RepositoryLocator SAME = path -> path;

	RepositoryPath resolve(RepositoryPath path);
}
