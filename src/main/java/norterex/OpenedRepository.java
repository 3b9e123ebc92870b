package norterex;

/**
 * A repository as a RepositoryConnection opened it.
 */
public interface OpenedRepository {
	/**
	 * False when the repository could not be opened.
	 */
	boolean isAvailable ();

	ConfigEditor getConfig ();
}
