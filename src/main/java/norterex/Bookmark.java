package norterex;

/**
 * A Mercurial bookmark; its target is the name it is moved by.
 */
public final class Bookmark extends LocalBranch {
	public Bookmark (BranchName name, boolean active, RevisionId revisionId) {
		super (name, active, revisionId);
	}

	public BranchName getTarget () {
		return getBranchName ();
	}
}
