/*
 * The row's kind follows only from which fields are null, and the getters hand the constructor's
 * values back unchanged.
 */
package norterex;

import java.util.Collections;
import java.util.Iterator;

import org.eclipse.swt.graphics.Image;

/**
 * One label beside a node: a ref (with its text), a commit, an author, or an author with a commit.
 * Iterating gives the (ref, text) pairs it stands for, which the "..." tooltip lists.
 */
public final class LabelRow implements Iterable<Pair<GitRef, String>> {
	private final GitRef ref;
	private final String text;
	private final String commitId;
	private final String authorName;
	private final String authorEmail;

	/**
	 * Gives a ref row only when ref is non-null. A null ref here leaves every kind predicate
	 * false.
	 */
	public LabelRow (GitRef ref, String text) {
		this (ref, text, null, null, null);
	}

	public LabelRow (GitRef ref, String text, String commitId, String authorName, String authorEmail) {
		this.ref = ref;
		this.text = text;
		this.commitId = commitId;
		this.authorName = authorName;
		this.authorEmail = authorEmail;
	}

	/**
	 * A non-null ref makes this a ref row whatever the other fields hold, so at most one of the
	 * four predicates is true.
	 */
	public boolean isRef () {
		return ref != null;
	}

	public boolean isCommit () {
		return ref == null && commitId != null && authorName == null;
	}

	/**
	 * A row with ref, commitId and authorName all null matches none of the four kinds.
	 */
	public boolean isAuthor () {
		return ref == null && commitId == null && authorName != null;
	}

	public boolean isAuthorAndCommit () {
		return ref == null && commitId != null && authorName != null;
	}

	public GitRef getRef () {
		return ref;
	}

	public String getText () {
		return text;
	}

	public String getCommitId () {
		return commitId;
	}

	/**
	 * The commit text and the tooltip both return the row's text, and the icon is always null.
	 */
	public String getCommitText () {
		return text;
	}

	public Image getCommitIcon () {
		return null;
	}

	public String getCommitTooltip () {
		return text;
	}

	public String getAuthorName () {
		return authorName;
	}

	public String getAuthorEmail () {
		return authorEmail;
	}

	@Override
	public Iterator<Pair<GitRef, String>> iterator () {
		// Only a ref row yields a pair, exactly one (ref, text). Other rows add nothing to the
		// tooltip's list.
		return ref != null ? Collections.singletonList (new Pair<GitRef, String> (ref, text)).iterator () : Collections.emptyIterator ();
	}
}
