package norterex;

import java.io.File;

/**
 * A Git repository on this machine, known by its working tree.
 */
public class LocalRepository {
	private final File directory;

	public LocalRepository (File directory) {
		this.directory = directory;
	}

	public File getDirectory () {
		return directory;
	}
}
