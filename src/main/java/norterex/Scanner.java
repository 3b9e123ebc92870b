package norterex;

import java.io.File;
import java.util.List;

/**
 * Lists a repository's working-tree files. close gives up the repository handle.
 */
public interface Scanner {
	List<File> scan() throws ScanAbortedException;

	void close();
}
