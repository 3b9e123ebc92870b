package norterex;

/**
 * A multi-step operation a working tree is in the middle of.
 */
public enum RepositoryOperation {
	NONE, MERGING, REBASING, CHERRY_PICKING
}
