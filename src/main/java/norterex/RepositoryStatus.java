package norterex;

/**
 * Whether a repository's working tree is there.
 */
public enum RepositoryStatus {
	OK, MISSING
}
