package norterex;

import java.io.File;

/**
 * Where an item lies: its file and its path relative to the working tree root. As a root (and
 * file source) it gives tools the item's file.
 */
public final class ItemLocation implements Root, FileSource {
	private final File file;
	private final RelativePath relativePath;

	public ItemLocation(File file, RelativePath relativePath) {
		this.file = file;
		this.relativePath = relativePath;
	}

	@Override
	public Object getId() {
		return file.getPath();
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public File resolve(Mode mode) {
		return file;
	}

	public RelativePath getRelativePath() {
		return relativePath;
	}

	/**
	 * The location of the directory the item lies in.
	 */
	public ItemLocation getDirectory() {
		return new ItemLocation(file.getParentFile(), getDirectoryPath());
	}

	public RelativePath getDirectoryPath() {
		return relativePath.getParent();
	}

	/**
	 * The path below the root, the directory name for the root itself.
	 */
	public String getDisplayName() {
		return relativePath.isRoot() ? file.getName() : relativePath.toString();
	}
}
