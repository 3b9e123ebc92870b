package norterex;

/**
 * A row that shows a commit.
 */
public interface CommitNode {
	Commit getCommit();
}
