package norterex;

/**
 * A branch of the repository itself; current for Git's checked-out branch or Mercurial's active
 * bookmark.
 */
public class LocalBranch extends BranchRef {
	private final boolean current;

	public LocalBranch (BranchName name, boolean current, RevisionId revisionId) {
		super (name, revisionId);
		this.current = current;
	}

	public boolean isCurrent () {
		return current;
	}
}
