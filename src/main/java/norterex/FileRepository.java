package norterex;

import java.io.File;

/**
 * A repository stored in a directory.
 */
public interface FileRepository {
	File getLocation();
}
