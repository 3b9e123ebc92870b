package norterex;

import org.eclipse.swt.widgets.Display;

/**
 * Runs a BackgroundTask on its own thread, then its UiAction on the UI thread. The progress context
 * (null for none) shows the title and, when blocking, is busy meanwhile.
 */
public final class BackgroundRunner {
	public static void start (BackgroundTask task, WindowOwner owner, String title, boolean cancelable, boolean blocking, ProgressContext progress, Session session) {
		final Display display = Display.getCurrent ();
		if (progress != null) {
			progress.setBusy (blocking);
			progress.setStatus (title + "...");
		}
		final Thread thread = new Thread (() -> {
			UiAction action;
			try {
				action = task.run (progress != null ? progress : text -> {
				}, new UserInteraction () {
				}, session);
			} catch (RuntimeException e) {
				Logs.getLogger ("norterex.background").error (title, e);
				action = s -> MessageDialogs.showError (title, String.valueOf (e), null, false, s);
			}
			final UiAction result = action;
			display.asyncExec (() -> {
				if (progress != null) {
					progress.setStatus (null);
					progress.setBusy (false);
				}
				if (result != null)
					result.perform (session);
			});
		}, title);
		thread.setDaemon (true);
		thread.start ();
	}

	private BackgroundRunner () {
	}
}
