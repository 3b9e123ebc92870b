package norterex;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jgit.lib.CommitBuilder;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.ObjectInserter;
import org.eclipse.jgit.lib.RefUpdate;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.StoredConfig;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevSort;
import org.eclipse.jgit.revwalk.RevWalk;

/**
 * The detached HEAD of a clone from SVN, made on the head revision fetched alone (SvnBridge).
 */
public final class DetachedHead {
	private static final Pattern SVN_ID = Pattern.compile ("^git-svn-id: \\S+@(\\d+) ", Pattern.MULTILINE);
	private final GitRepository repository;

	public DetachedHead (GitRepository repository) {
		this.repository = repository;
	}

	/**
	 * Joins the detached HEAD with the fetched history: the commits made on the head revision are
	 * written again onto the history's commit of that revision (same trees, so the working tree
	 * stays as it is), the branch master is set to them (when it moved elsewhere only with force)
	 * and, with checkout, HEAD becomes the branch. Then the head revision's remote is dropped.
	 */
	public void join (boolean checkout, boolean force, MessageSink messages, StatusSink status) throws GitException {
		try {
			final Repository git = repository.getJGitRepository ();
			final StoredConfig config = git.getConfig ();
			final String fetch = config.getString ("svn-remote", "svn", "fetch");
			try (RevWalk walk = new RevWalk (git); ObjectInserter inserter = git.newObjectInserter ()) {
				final RevCommit head = walk.parseCommit (git.resolve (SvnBridge.HEAD_REF));
				final long revision = getRevision (head);
				walk.markStart (walk.parseCommit (git.resolve (fetch.substring (fetch.indexOf (':') + 1))));
				RevCommit base = null;
				for (RevCommit commit : walk) {
					if (getRevision (commit) <= revision) {
						base = commit;
						break;
					}
				}
				if (base == null)
					throw new GitException ("Revision " + revision + " has not been fetched.");
				walk.reset ();
				walk.markStart (walk.parseCommit (git.resolve (Constants.HEAD)));
				walk.markUninteresting (head);
				walk.sort (RevSort.TOPO);
				walk.sort (RevSort.REVERSE, true);
				final Map<ObjectId, ObjectId> rewritten = new HashMap<ObjectId, ObjectId> ();
				rewritten.put (head, base);
				ObjectId tip = base;
				for (RevCommit commit : walk) {
					final CommitBuilder builder = new CommitBuilder ();
					builder.setTreeId (commit.getTree ());
					builder.setAuthor (commit.getAuthorIdent ());
					builder.setCommitter (commit.getCommitterIdent ());
					builder.setMessage (commit.getFullMessage ());
					for (RevCommit parent : commit.getParents ())
						builder.addParentId (rewritten.getOrDefault (parent, parent));
					tip = inserter.insert (builder);
					rewritten.put (commit, tip);
					messages.message ("Joined " + commit.getShortMessage ());
				}
				inserter.flush ();
				final RefUpdate branch = git.updateRef (Constants.R_HEADS + Constants.MASTER);
				branch.setNewObjectId (tip);
				final RefUpdate.Result result = force ? branch.forceUpdate () : branch.update ();
				if (result == RefUpdate.Result.REJECTED || result == RefUpdate.Result.LOCK_FAILURE || result == RefUpdate.Result.IO_FAILURE)
					throw new GitException ("Can not set the branch master: " + result);
				if (checkout)
					git.updateRef (Constants.HEAD).link (Constants.R_HEADS + Constants.MASTER);
				final RefUpdate drop = git.updateRef (SvnBridge.HEAD_REF);
				drop.setForceUpdate (true);
				drop.delete ();
				config.unsetSection ("svn-remote", "head");
				config.unset ("norterex", null, SvnBridge.STATE);
				config.save ();
				status.setProgress (1, 1);
			}
		} catch (IOException e) {
			throw new GitException (e);
		}
	}

	private static long getRevision (RevCommit commit) {
		final Matcher matcher = SVN_ID.matcher (commit.getFullMessage ());
		return matcher.find () ? Long.parseLong (matcher.group (1)) : Long.MAX_VALUE;
	}
}
