/*
 * Opens an error dialog for an internal error and tells where the zipped report was saved. When
 * full is set, open reads the bug.txt entry from that zip and hands its text to the constructor.
 * createContent then adds a read-only scrolling text below the message, but only while report is
 * non-null, so a dialog that is not full shows just the message.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Tells of an internal error and where its report was saved; in full it also shows the report, in
 * a scrolling area of a bounded size.
 */
public final class BugDialog extends Dialog {
	private final String report;

	private BugDialog (String details, String report, Session parent) {
		super (TYPE_ERROR, "Internal Error", "An internal error has occurred.", details, "Close", null, true, null, parent != null ? parent.getShell () : null);
		this.report = report;
	}

	public static BugDialog open (File zipFile, boolean full, Session parent) {
		final String details = "Please send the report " + zipFile + " to the " + Product.getName () + " support.";
		String report = null;
		if (full) {
			try (ZipFile zip = new ZipFile (zipFile)) {
				// The whole entry is read into memory and decoded as UTF-8.
				report = new String (zip.getInputStream (zip.getEntry ("bug.txt")).readAllBytes (), StandardCharsets.UTF_8);
			} catch (IOException e) {
				// A read failure still opens the dialog, with the error text shown in place of the
				// report.
				report = "The report can not be read: " + e.getMessage ();
			}
		}
		final BugDialog dialog = new BugDialog (details, report, parent);
		dialog.show ();
		return dialog;
	}

	@Override
	protected Control createContent (Shell shell) {
		final Control message = super.createContent (shell);
		if (report != null) {
			// An empty label before the report text, as a spacer.
			new Label (shell, SWT.NONE);
			final Text text = new Text (shell, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
			text.setText (report);
			// A size hint of 400 by 300 pixels keeps a long report from growing the dialog; the
			// scroll bars reach the rest.
			text.setLayoutData (new GridData (400, 300));
		}
		return message;
	}

	public void close () {
		close (DialogListener.CLOSED);
	}

	public void addListener (DialogListener listener) {
		setListener (listener);
	}
}
