package norterex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * "Push up to commit" of the outgoing view: pushes the current branch of the model's repository up
 * to the chosen commit. PushOperation checks and asks in the background, then queues the push on
 * the application's job queue.
 */
final class PushUpToCommitAction {
	final MainWindow application;
	// The length of commit ids in messages.
	final int idLength = 7;
	private final RepositoryModel model;

	PushUpToCommitAction(MainWindow application, RepositoryModel model) {
		this.application = application;
		this.model = model;
	}

	void perform(CommitNode node) {
		final PushOperation operation = new PushOperation(this, Collections.singletonMap((GitRepository)model.getRepository(), node.getCommit()), node);
		BackgroundRunner.start(new BackgroundTask(null) {
			@Override
			protected UiAction run(ProgressReporter monitor, UserInteraction ui, Session session) {
				return operation.run(model, monitor, ui, session);
			}
		}, null, "Push", false, false, null, application);
	}

	/**
	 * Whether the commit is still one of the repository's outgoing commits.
	 */
	static boolean isPushable(RepositoryId repository, Commit commit, RepositoryModel model, UserInteraction ui) {
		try {
			for (CommitInfo outgoing : OutgoingView.read(repository)) {
				if (outgoing.getId().equals(commit.getId()))
					return true;
			}
			return false;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The commits to push of each repository that has a target.
	 */
	static Map getCommitsToPush(PushUpToCommitAction action, Map branchCommits, Map targets) {
		final Map<Object, PushCommits> commits = new HashMap<Object, PushCommits>();
		for (Object repository : targets.keySet())
			commits.put(repository, new PushCommits((Commit)branchCommits.get(repository)));
		return commits;
	}

	/**
	 * The title of a queued job: the operation's name.
	 */
	static String getJobTitle(String operation) {
		return operation;
	}
}
