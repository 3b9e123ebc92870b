/*
 * Base for branch kinds. It stores a name and a revision id and answers Branch.getName with the
 * plain name.
 */
package norterex;

import java.util.Objects;

/**
 * A branch and the changeset it points to.
 */
public abstract class BranchRef implements Branch {
	private final BranchName name;
	private final RevisionId revisionId;

	protected BranchRef (BranchName name, RevisionId revisionId) {
		this.name = name;
		this.revisionId = revisionId;
	}

	public BranchName getBranchName () {
		return name;
	}

	public RevisionId getRevisionId () {
		return revisionId;
	}

	@Override
	public String getName () {
		return name.getName ();
	}

	@Override
	public boolean equals (Object obj) {
		// Equal only for the same concrete class with an equal name and revision, so refs of two
		// different subclasses never match.
		return obj != null && obj.getClass () == getClass () && name.equals (((BranchRef)obj).name) && revisionId.equals (((BranchRef)obj).revisionId);
	}

	@Override
	public int hashCode () {
		return Objects.hash (name, revisionId);
	}
}
