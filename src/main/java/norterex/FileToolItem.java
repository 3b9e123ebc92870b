/*
 * Wraps a file below a root for tools. Name, length and date come straight from the file on disk,
 * and getFile pairs the file with its path relative to the root's file.
 */
package norterex;

import java.io.File;
import java.util.Date;

/**
 * A file of a root, as tools take it: its selection is the file itself.
 */
final class FileToolItem implements TimedItem {
	private final RootItem root;
	private final File file;

	FileToolItem(RootItem root, File file) {
		this.root = root;
		this.file = file;
	}

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public RootItem getRoot() {
		return root;
	}

	@Override
	public ToolSelection getSelection() {
		return SelectionFactory.create(file, Mode.DEFAULT);
	}

	@Override
	public long getLength() {
		// File.length gives 0 for a missing file.
		return file.length();
	}

	@Override
	public Date getDate() {
		// lastModified gives 0 for a missing or unreadable file, so the date is then the epoch.
		return new Date(file.lastModified());
	}

	@Override
	public ItemLocation getFile() {
		// The relative path comes from relativizing the file against the root's file.
		return new ItemLocation(file, new RelativePath(root.getFile().toPath().relativize(file.toPath()).toString()));
	}
}
