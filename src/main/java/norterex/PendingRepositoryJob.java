package norterex;

import com.miratra.color.gui.TextSink;

/**
 * A repository job that waits for the user: start shows its notification (the description, then
 * a link with the action text), the link runs the job (runJoin) on the window's job queue. When
 * it succeeds the notification goes and the completion is reported; after a failure it stays, so
 * the link tries again. cancel takes it away. Once the program is idle, the job is tried by
 * itself, without a session; a refusal leaves the notification and its link.
 */
public abstract class PendingRepositoryJob implements CancelState {
	private static final Logger LOG = Logs.getLogger ("norterex.jobs");
	private final RepositoryInfo repository;
	private final UiContext uiContext;
	private final AppContext context;
	private final ProgressFactory progressFactory;
	private final CloneReporter reporter;
	private final String actionText;
	private final String icon;
	private final String completion;
	private final String key;
	private final boolean closable;
	private Notification notification;
	private volatile boolean cancelled;
	private volatile boolean running;

	protected PendingRepositoryJob (RepositoryInfo repository, UiContext uiContext, AppContext context, ProgressFactory progressFactory, CloneReporter reporter, String actionText, String icon, String completion, String key, boolean closable) {
		this.repository = repository;
		this.uiContext = uiContext;
		this.context = context;
		this.progressFactory = progressFactory;
		this.reporter = reporter;
		this.actionText = actionText;
		this.icon = icon;
		this.completion = completion;
		this.key = key;
		this.closable = closable;
	}

	/**
	 * Writes the description and gives the title.
	 */
	protected abstract String getDescription (RepositoryInfo repository, TextSink sink);

	/**
	 * Whether the job may run now; with a session, a refusal is shown there.
	 */
	protected abstract boolean checkJoinAllowed (RepositoryInfo repository, Session session);

	protected abstract void runJoin (RepositoryInfo repository, Object source, TaskContext session, TaskCallback messages, StatusSink statusSink, CancelState cancelCheck) throws GitException;

	public void start () {
		notification = new Notification (key + ":" + repository.getDirectory (), icon, getDescription (repository, new RootsPanel.PlainText ()), Severity.INFO, null, closable) {
			@Override
			public void writeMessage (TextSink sink) {
				getDescription (repository, sink);
				sink.appendLineBreaks (2);
				sink.appendLink (actionText, key);
			}

			@Override
			public void handleLink (String action) {
				if (action.equals (key))
					run (uiContext);
			}
		};
		uiContext.getNotifier ().add (notification);
		uiContext.getShell ().getDisplay ().asyncExec (this::runWhenIdle);
	}

	/**
	 * Whether nothing runs that the job waits for: nothing on the window's job queue.
	 */
	protected boolean isIdle () {
		return context.getJobQueue ().isIdle ();
	}

	// Checked each second on the UI thread until the job is tried once.
	private void runWhenIdle () {
		if (cancelled || uiContext.getShell ().isDisposed ())
			return;
		if (!running && isIdle ())
			run (null);
		else
			uiContext.getShell ().getDisplay ().timerExec (1000, this::runWhenIdle);
	}

	private void run (Session session) {
		if (running || cancelled || !checkJoinAllowed (repository, session))
			return;
		running = true;
		final StatusSink status = progressFactory.create (actionText);
		context.getJobQueue ().submit (() -> {
			try {
				runJoin (repository, context.getSessionFactory (), () -> uiContext, new TaskCallback () {
				}, status, this);
				cancel ();
				uiContext.getShell ().getDisplay ().asyncExec (() -> reporter.report (repository, completion));
			} catch (GitException e) {
				LOG.error (e.getMessage (), e);
				ErrorReporter.report (e, false, uiContext);
			} finally {
				status.setMessage (null);
				running = false;
			}
		});
	}

	public void cancel () {
		cancelled = true;
		if (notification != null)
			uiContext.getNotifier ().setActive (notification, false);
	}

	@Override
	public boolean isCancelled () {
		return cancelled;
	}

	@Override
	public void onPaused (boolean paused) {
	}
}
