package norterex;

/**
 * An item of a repository's working tree that knows its repository's state.
 */
public interface RepositoryItem extends Item {
	RepositoryInfo getRepositoryInfo();

	ItemLocation getRepositoryLocation();
}
