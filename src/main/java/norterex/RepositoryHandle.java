package norterex;

import java.io.File;

/**
 * A hold on the repository of a working tree for as long as a scan needs it; see
 * RepositoryRegistry.acquire.
 */
public final class RepositoryHandle implements NamedRepository {
	private final File root;
	private final Repository repository;
	private final String name;
	private int holds;

	RepositoryHandle(File root, Repository repository, String name, int holds) {
		this.root = root;
		this.repository = repository;
		this.name = name;
		this.holds = holds;
	}

	public boolean isAvailable() {
		return root.isDirectory() && !isLocked();
	}

	public boolean isLocked() {
		final File lockFile = getLockFile();
		return lockFile != null && lockFile.exists();
	}

	/**
	 * Git's index.lock or Mercurial's wlock, or null without a repository.
	 */
	public File getLockFile() {
		if (repository == null)
			return null;
		return new File(repository.getDirectory(), repository.isGit() ? "index.lock" : "wlock");
	}

	public File getRoot() {
		return root;
	}

	public Repository getRepository() {
		Check.isTrue(holds > 0);
		return repository;
	}

	public boolean isScannable() {
		return repository != null;
	}

	public synchronized RepositoryContext open(Repository repository) {
		holds++;
		return new RepositoryContext(this, repository);
	}

	public synchronized void release() {
		holds--;
	}

	@Override
	public String getName() {
		return name;
	}
}
