package norterex;

/**
 * Opens connections to local repositories (RepositoryConnection::new).
 */
public interface ConnectionFactory {
	RepositoryConnection create (LocalRepository repository);
}
