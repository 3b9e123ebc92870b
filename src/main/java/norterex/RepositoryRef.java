package norterex;

import java.io.File;

/**
 * A repository, known by its work tree.
 */
public interface RepositoryRef {
	File getDirectory ();
}
