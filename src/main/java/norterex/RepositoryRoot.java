package norterex;

import java.io.File;

/**
 * A root of the directories view: a working-tree directory and its Git or Mercurial repository,
 * or null for a plain directory. As an item it is the working tree's root; its repository state
 * is the last one the status provider computed, null before that.
 */
public final class RepositoryRoot implements RootItem, SingleItem, RepositoryItem {
	private final File directory;
	private final Repository repository;
	volatile String name;
	volatile RepositoryInfo info;

	RepositoryRoot(File directory, Repository repository) {
		this.directory = directory;
		this.repository = repository;
		name = directory.getName();
		if (repository != null)
			repository.getRootItems().add(this);
	}

	public File getDirectory() {
		return directory;
	}

	@Override
	public Object getId() {
		return directory.getPath();
	}

	@Override
	public File getFile() {
		return directory;
	}

	@Override
	public File resolve(Mode mode) {
		return directory;
	}

	@Override
	public Repository getRepository() {
		return repository;
	}

	@Override
	public Mode withMode(Mode mode) {
		return mode;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return name;
	}

	@Override
	public RepositoryRoot getRoot() {
		return this;
	}

	@Override
	public ToolSelection getSelection() {
		return new ToolSelection(this, Mode.DEFAULT);
	}

	@Override
	public ItemLocation getLocation() {
		return new ItemLocation(directory, RelativePath.ROOT);
	}

	@Override
	public ItemLocation getRepositoryLocation() {
		return getLocation();
	}

	@Override
	public ItemState getState() {
		if (!directory.isDirectory())
			return ItemState.MISSING;
		return repository != null ? ItemState.VERSIONED : ItemState.UNVERSIONED;
	}

	@Override
	public ModificationLevel getModificationLevel() {
		final RepositoryInfo info = this.info;
		return info != null ? info.getModificationLevel() : ModificationLevel.NONE;
	}

	@Override
	public RepositoryInfo getRepositoryInfo() {
		return info;
	}

	@Override
	public String toString() {
		return directory.getPath();
	}
}
