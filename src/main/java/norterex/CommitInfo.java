/*
 * Copies a JGit commit's full id, author name, email, author time and short message when it is
 * constructed, so later reads never touch the RevCommit. branch is the one mutable field: it stays
 * null until setBranch is called.
 */
package norterex;

import java.util.Date;

import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.revwalk.RevCommit;

/**
 * What the log's columns show of a commit; the branch is the name of its line in the graph.
 */
public final class CommitInfo implements Commit, CommitNode {
	private final String sha;
	private final String author;
	private final String email;
	private final Date date;
	private final String message;
	private String branch;

	public CommitInfo (RevCommit commit) {
		final PersonIdent ident = commit.getAuthorIdent ();
		sha = commit.getName ();
		author = ident.getName ();
		email = ident.getEmailAddress ();
		// Author time, not committer time.
		date = Date.from (ident.getWhenAsInstant ());
		message = commit.getShortMessage ();
	}

	public String getSha () {
		return sha;
	}

	@Override
	public String getId () {
		return sha;
	}

	@Override
	public Commit getCommit () {
		return this;
	}

	public String getAuthor () {
		return author;
	}

	public String getEmail () {
		return email;
	}

	public Date getDate () {
		return date;
	}

	public String getMessage () {
		return message;
	}

	public String getBranch () {
		return branch;
	}

	void setBranch (String branch) {
		this.branch = branch;
	}

	@Override
	public String toString () {
		// The first seven characters of the id, as Commits.abbreviate gives for longer ids.
		return sha.substring (0, 7);
	}
}
