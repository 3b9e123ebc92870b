package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A file of the files view: where it lies below its root, its status with the source of a copy or
 * rename, the revision of the working tree it was read at and the other entries of the same path
 * (its duplicates, such as a file removed from the index but still in the working tree). Tools
 * take it as an item, the selection queries as an entry (ItemCollection) or a node (ItemGroup).
 */
public final class FileEntry implements TimedItem, RepositoryItem, ItemNode {
	private final RepositoryRoot root;
	private final ItemLocation location;
	private final FileState state;
	private final FileRevision revision;
	final List<FileEntry> duplicates = new ArrayList<FileEntry>();

	FileEntry(RepositoryRoot root, ItemLocation location, FileState state, FileRevision revision) {
		this.root = root;
		this.location = location;
		this.state = state;
		this.revision = revision;
	}

	@Override
	public String getName() {
		return location.getRelativePath().getName();
	}

	@Override
	public String getLabel() {
		return getName();
	}

	@Override
	public RepositoryRoot getRoot() {
		return root;
	}

	@Override
	public ToolSelection getSelection() {
		return new ToolSelection(location, Mode.DEFAULT);
	}

	@Override
	public long getLength() {
		return location.getFile().length();
	}

	@Override
	public Date getDate() {
		return new Date(location.getFile().lastModified());
	}

	@Override
	public ItemLocation getFile() {
		return location;
	}

	@Override
	public ItemLocation getLocation() {
		return location;
	}

	@Override
	public ItemLocation getRepositoryLocation() {
		return location;
	}

	@Override
	public RepositoryInfo getRepositoryInfo() {
		return root.getRepositoryInfo();
	}

	@Override
	public ItemState getState() {
		switch (getStatus()) {
		case UNVERSIONED:
			return ItemState.UNVERSIONED;
		case IGNORED:
			return ItemState.IGNORED;
		case MISSING:
			return ItemState.MISSING;
		default:
			return ItemState.VERSIONED;
		}
	}

	public FileStatus getStatus() {
		return state.getStatus();
	}

	public FileStatus getStatusDescriptor() {
		return getStatus();
	}

	public FileState getFileState() {
		return state;
	}

	public FileRevision getRevision() {
		return revision;
	}

	/**
	 * The working tree's revision as text. In a Git or Mercurial working tree every file is at
	 * that revision, so the status text notes no other one.
	 */
	public String getRevisionText() {
		return revision.getDisplayName();
	}

	public boolean isDuplicate() {
		return !duplicates.isEmpty();
	}

	public boolean hasDuplicates() {
		return isDuplicate();
	}

	@Override
	public Item getItem() {
		return this;
	}

	@Override
	public List getChildren() {
		return Collections.emptyList();
	}

	@Override
	public List getDuplicates() {
		return duplicates;
	}
}
