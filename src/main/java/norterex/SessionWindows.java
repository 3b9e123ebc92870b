package norterex;

import org.eclipse.swt.widgets.Shell;

public final class SessionWindows {
	/**
	 * Activates the session's latest dialog, or its window when it has none.
	 */
	public static void bringToFront (Session session) {
		final Shell[] dialogs = session.getShell ().getShells ();
		final Shell shell = dialogs.length > 0 ? dialogs[dialogs.length - 1] : session.getShell ();
		shell.setVisible (true);
		shell.forceActive ();
	}

	private SessionWindows () {
	}
}
