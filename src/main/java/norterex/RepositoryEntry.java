package norterex;

import java.io.File;

/**
 * A repository of the repository list: its working tree, whether it is open in the directories
 * view, its favorite mark and category as it had them there.
 */
public final class RepositoryEntry {
	private final File directory;
	boolean opened;
	boolean favorite;
	CategoryEntry category;

	RepositoryEntry(File directory) {
		this.directory = directory;
	}

	public File getDirectory() {
		return directory;
	}

	public String getName() {
		return directory.getName();
	}

	public boolean isOpened() {
		return opened;
	}

	public boolean isFavorite() {
		return favorite;
	}
}
