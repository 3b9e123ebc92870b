package norterex;

/**
 * A branch of a remote repository as last fetched, named like "origin/main".
 */
public final class RemoteBranch extends BranchRef {
	public RemoteBranch (BranchName name, RevisionId revisionId) {
		super (name, revisionId);
	}
}
