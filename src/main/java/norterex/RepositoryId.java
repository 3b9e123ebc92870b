package norterex;

import java.io.File;

/**
 * A Git repository that commands work on, known by its working tree.
 */
public interface RepositoryId {
	File getFile();
}
