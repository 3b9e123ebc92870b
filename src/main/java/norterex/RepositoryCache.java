package norterex;

import java.util.Collection;

/**
 * What is kept of a repository between status computations.
 */
public interface RepositoryCache {
	/**
	 * The working-tree files of the last scan.
	 */
	Collection getFiles();
}
