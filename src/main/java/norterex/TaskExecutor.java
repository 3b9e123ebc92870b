package norterex;

import java.util.concurrent.Executor;

/**
 * Runs the program's tasks (such as file jobs or sending a report) away from the UI thread.
 */
public interface TaskExecutor extends Executor {
	/**
	 * Applies a task's result on the UI thread, over the active window.
	 */
	default void submit (LoadedResult result) {
		com.miratra.color.gui.ThemeColors.asyncExec (() -> result.apply (() -> com.miratra.color.gui.ThemeColors.getInstance ().getShell ()));
	}

	/**
	 * Runs each task on a thread of its own and applies the results for session while its window is open.
	 */
	static TaskExecutor of (final Session session) {
		return new TaskExecutor () {
			@Override
			public void execute (Runnable task) {
				new Thread (task, "norterex-task").start ();
			}

			@Override
			public void submit (LoadedResult result) {
				// A result for a window closed meanwhile is dropped.
				final org.eclipse.swt.widgets.Shell shell = session.getShell ();
				if (!shell.isDisposed ())
					shell.getDisplay ().asyncExec (() -> result.apply (session));
			}
		};
	}
}
