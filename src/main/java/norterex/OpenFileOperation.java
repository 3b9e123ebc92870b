/*
 * Opens a read-only text window showing a file's content at a revision, or reports a failure in an
 * error dialog through failed. Both methods post their work with asyncExec, so they can be called
 * from a worker thread; the widgets are built later on the UI thread.
 */
package norterex;

import java.nio.charset.StandardCharsets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a file's content at a revision in a window of its own (on the UI thread); a failure in an
 * error dialog.
 */
public final class OpenFileOperation {
	/**
	 * Gives the parent shell and is passed to the error dialog.
	 */
	private final Session session;

	public OpenFileOperation (Session session, AnnotateOptions annotateOptions, DiffOptions diffOptions, TaskExecutor executor) {
		this.session = session;
	}

	public void run (FileSpec file, RevisionArg revision, byte[] content) {
		session.getShell ().getDisplay ().asyncExec (() -> {
			final Shell shell = new Shell (session.getShell (), SWT.SHELL_TRIM);
			// The title is the path, " @ " and the first seven characters of the revision id's
			// string.
			shell.setText (file.getPath () + " @ " + revision.getId ().toString ().substring (0, 7));
			shell.setLayout (new FillLayout ());
			final StyledText text = new StyledText (shell, SWT.READ_ONLY | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
			// The bytes are always decoded as UTF-8.
			text.setText (new String (content, StandardCharsets.UTF_8));
			shell.setSize (700, 500);
			shell.open ();
		});
	}

	public void failed (FileSpec file, RevisionArg revision, Exception error) {
		// The exception's message becomes the dialog's detail text.
		session.getShell ().getDisplay ().asyncExec (() -> MessageDialogs.showError ("Open File", "Can not open '" + file.getPath () + "'.", error.getMessage (), false, session));
	}
}
