package norterex;

import com.miratra.color.gui.ThemeColors;

/**
 * Git work queued on a TaskQueue; a GitException it throws is logged and shown over the context's
 * session.
 */
public abstract class BackgroundGitTask implements QueuedTask {
	static final Logger LOGGER = Logs.getLogger ("norterex.git");
	protected final TaskContext context;

	protected BackgroundGitTask (TaskContext context) {
		this.context = context;
	}

	protected abstract TaskResult execute (TaskMonitor monitor, TaskScope scope, Session session) throws GitException;

	@Override
	public void run () {
		try {
			execute (TaskMonitor.NONE, TaskScope.NONE, context.getSession ());
		} catch (GitException e) {
			LOGGER.error (e.getMessage (), e);
			ThemeColors.asyncExec (() -> MessageDialogs.showError (Product.getName (), e.getMessage (), TextUtils.join (e.getDetails ()), false, context.getSession ()));
		}
	}
}
