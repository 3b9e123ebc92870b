package norterex;

import java.io.File;

/**
 * A file of a repository: the repository's work tree and the file's path in it ('/' separated).
 */
public interface FileSpec {
	File getRepoPath ();

	String getPath ();
}
