package norterex;

import java.io.File;
import java.io.IOException;

import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/**
 * A Git working tree and its .git directory, with JGit access. The JGit repository is opened on
 * first use and kept until release (a lock item, given up when the repository changes on disk).
 */
public final class GitRepository extends Repository implements LockItem, FileRepository {
	private org.eclipse.jgit.lib.Repository jgitRepository;

	GitRepository(File workTree, File gitDir, Settings settings) {
		super(workTree, gitDir, settings, false);
	}

	public synchronized org.eclipse.jgit.lib.Repository getJGitRepository() throws IOException {
		if (jgitRepository == null)
			jgitRepository = new FileRepositoryBuilder().setGitDir(getDirectory()).setWorkTree(getFile()).setMustExist(true).build();
		return jgitRepository;
	}

	@Override
	public File getLocation() {
		return getFile();
	}

	/**
	 * Whether JGit finds a repository with its object database there.
	 */
	public boolean isValid() {
		try {
			return getJGitRepository().getObjectDatabase().exists();
		} catch (IOException e) {
			return false;
		}
	}

	public void dispose() {
		release();
	}

	@Override
	public synchronized void release() {
		if (jgitRepository != null)
			jgitRepository.close();
		jgitRepository = null;
	}
}
