package norterex;

import org.eclipse.swt.widgets.Shell;

/**
 * Shows a failure of a background operation in an error dialog on the UI thread; once the window
 * is closed (its commands ended at exit) nothing is shown.
 */
public final class ErrorReporter {
	public static void report (GitException error, boolean resizable, Session session) {
		final Shell shell = session.getShell ();
		if (!shell.isDisposed ())
			shell.getDisplay ().asyncExec (() -> {
				if (!shell.isDisposed ())
					ErrorDialogs.show (error, resizable, session);
			});
	}

	private ErrorReporter () {
	}
}
