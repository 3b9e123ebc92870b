package norterex;

/**
 * Work on a repository model off the UI thread; the action it returns (null for none) runs on the
 * UI thread.
 */
public interface RepositoryTask {
	UiAction run(Object model, ProgressReporter progress, UserInteraction ui, Session session);
}
