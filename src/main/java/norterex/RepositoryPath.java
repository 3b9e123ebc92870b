package norterex;

import java.io.File;

/**
 * A directory of a working tree, its root included.
 */
public final class RepositoryPath {
	private final File file;

	public RepositoryPath(File file) {
		this.file = file.getAbsoluteFile();
	}

	public File getFile() {
		return file;
	}

	@Override
	public String toString() {
		return file.getPath();
	}
}
