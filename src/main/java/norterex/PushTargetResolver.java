package norterex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.BranchConfig;
import org.eclipse.swt.widgets.Shell;

/**
 * Finds where each repository pushes: the remote and the branch its current branch tracks.
 */
final class PushTargetResolver {
	/**
	 * The targets by repository; null after a warning if a current branch tracks none.
	 */
	static Map resolve(Set repositories, Shell shell, Session session) {
		final Map<RepositoryId, PushTarget> targets = new HashMap<RepositoryId, PushTarget>();
		for (Object id : repositories) {
			final RepositoryId repository = (RepositoryId)id;
			try (Git git = Git.open(repository.getFile())) {
				final String branch = git.getRepository().getBranch();
				final BranchConfig config = new BranchConfig(git.getRepository().getConfig(), branch);
				if (config.getRemote() == null || config.getMerge() == null) {
					Dialogs.showWarning(shell, "The branch " + branch + " of " + repository.getFile() + " has no upstream branch to push to.", null, false, session);
					return null;
				}
				targets.put(repository, new PushTarget(config.getRemote(), config.getMerge()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return targets;
	}

	private PushTargetResolver() {
	}
}
