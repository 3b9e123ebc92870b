/*
 * Base for actions on a RepositoryModel that also need a ToolEnvironment, together with static
 * guard helpers used before Git operations. The require* helpers return true when a precondition
 * holds. Otherwise they show a warning dialog titled with the current operation and return false,
 * so callers can simply return. readConfig loads a repository's configuration and returns null
 * after logging and showing an error if it cannot be read. verify throws instead when a lock file
 * exists.
 */
package norterex;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jgit.util.FS;

public abstract class RepositoryChecks extends ModelAction<RepositoryModel> {
	protected final ToolEnvironment settings;

	protected RepositoryChecks(RepositoryModel state, ToolEnvironment settings) {
		if (state == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		if (settings == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		}
		// Both arguments are null-checked before the superclass constructor runs, so a null fails
		// with IllegalArgumentException and no model action is built.
		super(state);
		this.settings = settings;
	}

	/**
	 * Fails when the lock file is there: another program is changing the repository.
	 */
	static void verify(File lockFile, File root) throws GitException {
		// Only the lock file's existence is tested; the message names both the repository root and
		// the lock file path.
		if (lockFile.exists())
			throw new GitException("The repository " + root + " is locked by another program (" + lockFile + ").");
	}

	public static boolean requireNonEmpty(GitRepository repo, String curOperation, Session owningSession) {
		// isEmpty() decides on its own; no HEAD check happens here.
		if (!repo.isEmpty()) {
			return true;
		}
		MessageDialogs.showWarning(curOperation, "The repository is empty.", "It's not possible to perform the requested operation on an empty repository.", false, owningSession);
		return false;
	}

	public static boolean requireHead(GitRepository repo, String curOperation, Session owningSession) {
		// A null HEAD counts as invalid, and the warning is shown once per call.
		if (repo.getHead() != null) {
			return true;
		}
		MessageDialogs.showWarning(curOperation, "HEAD does not point to a valid commit.", "It's not possible to perform the requested operation without a valid HEAD.", false, owningSession);
		return false;
	}

	public static boolean requireRepository(LocalRepository repo, String curOperation, Session owningSession) {
		// The && short-circuits, so an empty repository shows only the emptiness warning and the
		// HEAD check is skipped.
		return requireNonEmpty(repo, curOperation, owningSession) && requireHead(repo, curOperation, owningSession);
	}

	public static boolean requireHeads(Set repositories, String curOperation, Session owningSession) {
		// The loop stops at the first repository without a HEAD, so at most one warning is shown;
		// an empty set returns true.
		for (Iterator iterator = repositories.iterator(); iterator.hasNext();) {
			GitRepository repo = (GitRepository) iterator.next();
			if (!requireHead(repo, curOperation, owningSession)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Notifies the user in case the config couldn't be read.
	 */
	public static RepositoryConfig readConfig(GitRepository repo, Session owningSession) {
		if (repo == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		if (owningSession == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		}
		try {
			// A LocalRepository supplies the file system of its repository access (which must be
			// non-null); any other repository uses JGit's FS.DETECTED.
			return RepositoryConfig.load(repo.getDirectory(), repo instanceof LocalRepository ? Check.notNull(((LocalRepository) repo).getRepositoryAccess()).getFs() : FS.DETECTED);
		} catch (GitException e) {
			BackgroundGitTask.LOGGER.error(e.getMessage(), e);
		}
		// Reached only after a failed load: the exception has been logged, the user sees an error
		// naming the directory, and the caller gets null.
		MessageDialogs.showError(DialogTitles.getRepository(), "Could not read repository configuration!", "The configuration for the repository '" + repo.getDirectory().getAbsolutePath().replace(' ', '\u00A0') + "' seems to be corrupt.", false, owningSession);
		return null;
	}
}
