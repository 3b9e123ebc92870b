package norterex;

import java.io.IOException;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.PushCommand;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RefSpec;
import org.eclipse.jgit.transport.RemoteRefUpdate;

/**
 * Pushes each entry of a request with JGit: its commits up to the chosen one to the target's
 * branch on the target's remote. An update the remote does not take fails the job with its status,
 * shown over the active window.
 */
final class PushJob extends BackgroundGitTask {
	private final PushRequest request;

	PushJob(PushRequest request) {
		super(() -> Shells::getActiveShell);
		this.request = request;
	}

	@Override
	protected TaskResult execute(TaskMonitor monitor, TaskScope scope, Session session) throws GitException {
		for (PushEntry entry : request.getEntries()) {
			try (Git git = Git.open(entry.repository().getFile())) {
				final PushCommand push = git.push().setRemote(entry.target().remote()).setForce(entry.force())
					.setRefSpecs(new RefSpec(entry.commits().upTo().getId() + ":" + entry.target().branch()));
				if (entry.tags())
					push.setPushTags();
				for (PushResult result : push.call()) {
					for (RemoteRefUpdate update : result.getRemoteUpdates()) {
						if (update.getStatus() != RemoteRefUpdate.Status.OK && update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE)
							throw (GitException)new GitException("Could not push to " + entry.target().remote() + ".").addDetail(update.getStatus() + (update.getMessage() != null ? ": " + update.getMessage() : ""));
					}
				}
			} catch (IOException | GitAPIException e) {
				throw new GitException(e);
			}
		}
		return null;
	}
}
