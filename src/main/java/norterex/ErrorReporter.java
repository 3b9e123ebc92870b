package norterex;

/**
 * Shows a failure of a background operation in an error dialog on the UI thread.
 */
public final class ErrorReporter {
	public static void report (GitException error, boolean resizable, Session session) {
		session.getShell ().getDisplay ().asyncExec (() -> ErrorDialogs.show (error, resizable, session));
	}

	private ErrorReporter () {
	}
}
