package norterex;

import java.io.File;
import java.io.IOException;

import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.RepositoryState;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/**
 * A Git working tree and its .git directory, with JGit access. The JGit repository is opened on
 * first use and kept until release (a lock item, given up when the repository changes on disk).
 */
public class GitRepository extends Repository implements LockItem, RepositoryId, FileRepository {
	private org.eclipse.jgit.lib.Repository jgitRepository;

	GitRepository(File workTree, File gitDir, Settings settings) {
		super(workTree, gitDir, settings, false);
	}

	public synchronized org.eclipse.jgit.lib.Repository getJGitRepository() throws IOException {
		if (jgitRepository == null)
			jgitRepository = new FileRepositoryBuilder().setGitDir(getDirectory()).setWorkTree(getFile()).setMustExist(true).build();
		return jgitRepository;
	}

	/**
	 * True when no reference points to a commit: nothing was committed yet.
	 */
	public boolean isEmpty() {
		try {
			return !getJGitRepository().getRefDatabase().hasRefs();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The commit HEAD points to, or null.
	 */
	public ObjectId getHead() {
		try {
			return getJGitRepository().resolve("HEAD^{commit}");
		} catch (IOException e) {
			return null;
		}
	}

	public boolean isMerging() {
		final RepositoryState state = getState();
		return state == RepositoryState.MERGING || state == RepositoryState.MERGING_RESOLVED;
	}

	public boolean isRebasing() {
		return getState().name().startsWith("REBASING");
	}

	private RepositoryState getState() {
		try {
			return getJGitRepository().getRepositoryState();
		} catch (IOException e) {
			throw new GitException(e);
		}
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
