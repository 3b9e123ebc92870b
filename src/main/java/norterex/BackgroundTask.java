package norterex;

/**
 * Work for a background thread; its result runs on the UI thread.
 */
public abstract class BackgroundTask {
	protected final ProgressContext progressContext;

	protected BackgroundTask (ProgressContext progressContext) {
		this.progressContext = progressContext;
	}

	/**
	 * Runs off the UI thread; the action returned (null for none) runs on it.
	 */
	protected abstract UiAction run (ProgressReporter monitor, UserInteraction ui, Session session);
}
