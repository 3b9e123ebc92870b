package norterex;

/**
 * Finds a file as it is at the revision of a history entry.
 */
public interface Resolver {
	FileHandle resolve (RevisionEntry entry);
}
