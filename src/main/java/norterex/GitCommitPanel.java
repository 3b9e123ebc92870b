package norterex;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.TreeSet;

import org.eclipse.jgit.api.CommitCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.swt.widgets.Composite;

/**
 * The commit message view of the Git repository selected in the directories view: Commit commits
 * the changed and untracked ones of the given paths through JGit (adding the untracked ones first),
 * or, with none given, all changed tracked files.
 */
final class GitCommitPanel extends CommitMessagePanel {
	private final Validations validations = new Validations ();
	private final Session session;
	private File workTree;
	private Collection<String> paths;

	GitCommitPanel (Composite parent, Session session) {
		this.session = session;
		createControl (validations, parent);
		// Listening turns on the explanatory hint for an empty message after the first edit.
		addChangeListener (context -> {
		});
		setEditable (false);
	}

	/**
	 * The work tree (null for none) and its paths to commit (null for all changed).
	 */
	void setSelection (File workTree, Collection<String> paths) {
		this.workTree = workTree;
		this.paths = paths;
		setEditable (isMessageEnabled ());
	}

	@Override
	protected boolean isMessageEnabled () {
		return workTree != null;
	}

	@Override
	protected void handleChange (Change change) {
		try {
			validations.validate ();
			try (Git git = Git.open (workTree)) {
				final Status status = git.status ().call ();
				final Collection<String> commit = new TreeSet<> (status.getUncommittedChanges ());
				if (paths != null) {
					commit.addAll (status.getUntracked ());
					commit.retainAll (paths);
				}
				if (commit.isEmpty ())
					throw new GitException ("There are no changes to commit.");
				for (String path : commit)
					if (status.getUntracked ().contains (path))
						git.add ().addFilepattern (path).call ();
				final CommitCommand command = git.commit ().setMessage (change.message ());
				commit.forEach (command::setOnly);
				command.call ();
			}
			setMessage ("");
		} catch (ValidationException e) {
			if (e.getMessage () != null)
				MessageDialogs.showError ("Commit", e.getMessage (), null, false, session);
		} catch (IOException | GitAPIException | GitException | JGitInternalException e) {
			MessageDialogs.showError ("Commit", "Could not commit in " + workTree + ".", e.getMessage (), false, session);
		}
	}
}
