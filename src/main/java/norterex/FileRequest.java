package norterex;

import java.io.File;

/**
 * The file of a FileHandle in the repository with the given work tree.
 */
public final class FileRequest implements FileSpec {
	private final File repoPath;
	private final FileHandle file;

	public FileRequest (File repoPath, FileHandle file) {
		this.repoPath = repoPath;
		this.file = file;
	}

	@Override
	public File getRepoPath () {
		return repoPath;
	}

	@Override
	public String getPath () {
		return file.getPath ();
	}
}
