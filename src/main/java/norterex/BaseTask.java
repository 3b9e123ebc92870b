package norterex;

/**
 * A task that loads in the background and hands its result to the UI thread.
 */
public abstract class BaseTask {
	static final Logger log = Logs.getLogger ("norterex.task");
	private final TaskExecutor executor;

	protected BaseTask (TaskExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs on the executor's thread; a null result applies nothing.
	 */
	protected abstract LoadedResult load (AnnotateOptions annotateOptions, DiffOptions diffOptions, Session session) throws UserCancelledException;

	/**
	 * Loads away from the UI thread; a failure is shown in an error dialog.
	 */
	public void start (final Session session) {
		executor.execute (() -> {
			try {
				final LoadedResult result = load (AnnotateOptions.DEFAULT, DiffOptions.DEFAULT, session);
				if (result != null)
					executor.submit (result);
			} catch (UserCancelledException e) {
				log.info ("Operation cancelled.");
			} catch (GitException e) {
				log.error (e.getMessage (), e);
				executor.submit (s -> ErrorDialogs.show (e, false, s));
			}
		});
	}
}
