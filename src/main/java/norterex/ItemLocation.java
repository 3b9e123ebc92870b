package norterex;

import java.io.File;

/**
 * Where an item lies: its file and its path relative to the working tree root.
 */
public final class ItemLocation {
	private final File file;
	private final RelativePath relativePath;

	public ItemLocation(File file, RelativePath relativePath) {
		this.file = file;
		this.relativePath = relativePath;
	}

	public File getFile() {
		return file;
	}

	public RelativePath getRelativePath() {
		return relativePath;
	}
}
