/*
 * Lists a Git repository's branches and tags for a browser view. execute opens the repository in
 * the ref's directory with JGit. It turns each non-symbolic local or remote branch into a
 * BranchListItem with its tip commit's details, and each tag into a TagListItem timed by its
 * tagger or commit, sorted newest first. Whatever was gathered, even after a failure, goes to the
 * view on the UI thread, which also ends the view's loading state.
 */
package norterex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevObject;
import org.eclipse.jgit.revwalk.RevTag;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

import com.miratra.color.gui.ThemeColors;

/**
 * Collects the local and remote branches and the tags (newest first) of a Git repository with
 * JGit, then hands them to the view on the UI thread.
 */
final class GitTagBranchBrowser implements Browser {
	private final RepositoryRef repository;
	private final TaskExecutor executor;
	private final BrowserView view;

	GitTagBranchBrowser (RepositoryRef repository, TaskExecutor executor, BrowserView view) {
		this.repository = repository;
		this.executor = executor;
		this.view = view;
	}

	@Override
	public String getTitle () {
		return "Git-Tag-Branch-Browser";
	}

	@Override
	public void execute (DiffOptions diffOptions) {
		final List<BranchListItem> items = new ArrayList<BranchListItem> ();
		final List<TagListItem> tags = new ArrayList<TagListItem> ();
		// setMustExist makes the build fail unless a repository is there; repository and walk are
		// closed when the block ends.
		try (Repository repo = new FileRepositoryBuilder ().setWorkTree (repository.getDirectory ()).setMustExist (true).build (); RevWalk walk = new RevWalk (repo)) {
			// Full name of the checked-out branch; with a detached HEAD it is a commit id, so no
			// branch is marked current.
			final String head = repo.getFullBranch ();
			for (Ref ref : repo.getRefDatabase ().getRefsByPrefix (Constants.R_HEADS, Constants.R_REMOTES)) {
				// Symbolic refs such as a remote's HEAD are skipped, so each branch is listed once
				// by its real ref.
				if (ref.isSymbolic ())
					continue;
				final RevCommit commit = walk.parseCommit (ref.getObjectId ());
				// Commit time is in seconds and Date wants milliseconds, so 12 s becomes 12000 ms.
				final RevisionInfo info = new RevisionInfo (new RevisionId (commit.name ()), commit.abbreviate (7).name (), new Date (commit.getCommitTime () * 1000L), commit.getShortMessage ());
				final BranchName name = new BranchName (Repository.shortenRefName (ref.getName ()));
				final boolean current = ref.getName ().equals (head);
				// Refs under refs/heads become local branches and the rest (refs/remotes) remote
				// ones; the current flag goes to both the local branch and the list item.
				items.add (new BranchListItem (ref.getName ().startsWith (Constants.R_HEADS) ? new LocalBranch (name, current, info.getId ()) : new RemoteBranch (name, info.getId ()), current, false, info));
			}
			for (Ref ref : repo.getRefDatabase ().getRefsByPrefix (Constants.R_TAGS)) {
				final RevObject tag = walk.parseAny (ref.getObjectId ());
				// An annotated tag with a tagger is timed by its tagging moment; otherwise the
				// target is parsed as a commit and its commit time used, and any IOException from
				// parsing ends both loops.
				final long time = tag instanceof RevTag && ((RevTag)tag).getTaggerIdent () != null ? ((RevTag)tag).getTaggerIdent ().getWhenAsInstant ().toEpochMilli () : walk.parseCommit (tag).getCommitTime () * 1000L;
				tags.add (new TagListItem (new TagRef (Repository.shortenRefName (ref.getName ()), time)));
			}
			// reversed puts the newest tag first; branches keep the ref database's order.
			tags.sort (Comparator.comparingLong (TagListItem::getTimestamp).reversed ());
		} catch (IOException e) {
			BaseTask.log.error (e.getMessage (), e);
			// The error is shown through the executor, which supplies the session the dialog
			// needs.
			executor.submit (session -> ErrorDialogs.show (new GitException (e), false, session));
		} finally {
			// Done in finally so the view leaves its loading state even on failure, with whatever
			// was collected before the error.
			ThemeColors.invokeLater (() -> {
				// The view may have been closed while this ran.
				if (!view.isDisposed ()) {
					view.setData (repository, new BrowserData (items, tags));
					view.setLoading (false);
				}
			});
		}
	}
}
