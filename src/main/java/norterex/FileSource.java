package norterex;

import java.io.File;

/**
 * Gives a file, in each mode.
 */
public interface FileSource {
	File getFile();

	File resolve(Mode mode);
}
