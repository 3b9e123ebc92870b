package norterex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.swt.widgets.Shell;

/**
 * What a push needs of each repository: a HEAD that points to a commit.
 */
final class PushPreconditions {
	/**
	 * False after a warning for the first repository that fails.
	 */
	static boolean check(Set repositories, Shell shell, Session session) {
		for (Object repository : repositories) {
			try (Git git = Git.open(((RepositoryId)repository).getFile())) {
				if (git.getRepository().resolve(Constants.HEAD) == null) {
					Dialogs.showWarning(shell, "HEAD does not point to a valid commit.", "It's not possible to perform the requested operation without a valid HEAD.", false, session);
					return false;
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return true;
	}

	private PushPreconditions() {
	}
}
