package norterex;

import java.io.File;

/**
 * A directory the program works on, identified by getId.
 */
public interface Root {
	Object getId();

	File getFile();
}
