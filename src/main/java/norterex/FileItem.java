/*
 * Something that stands for a file on disk, given by getFile.
 */
package norterex;

import java.io.File;

public interface FileItem {
	File getFile();
}
