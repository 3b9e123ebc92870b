package norterex;

/**
 * Where repository jobs run and how they open their repositories.
 */
public interface AppContext {
	TaskQueue getJobQueue ();

	RepositorySessionFactory getSessionFactory ();
}
