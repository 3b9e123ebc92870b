/*
 * Builds a modal SWT shell when show is called. The shell holds a system icon of the dialog's
 * type, the content from createContent, and a row of one or two buttons aligned to the right. Each
 * button, and closing the window, goes through close, which disposes the shell and then tells the
 * listener the state. Subclasses replace the content by overriding createContent, and can act on
 * the result by overriding close before calling super.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A message dialog with an OK button and an optional Cancel button. It opens without blocking;
 * its listener learns how it closed (DialogListener.OK, CANCEL, or CLOSED by the window).
 */
public class Dialog {
	/**
	 * These are SWT icon constants, passed to getSystemImage to draw the dialog's icon.
	 */
	public static final int TYPE_INFORMATION = SWT.ICON_INFORMATION;
	public static final int TYPE_WARNING = SWT.ICON_WARNING;
	public static final int TYPE_ERROR = SWT.ICON_ERROR;
	public static final int TYPE_QUESTION = SWT.ICON_QUESTION;

	private final int type;
	private final String title;
	private final String message;
	private final String details;
	private final String okText;
	/**
	 * A null cancelText leaves out the Cancel button, so the dialog has OK alone.
	 */
	private final String cancelText;
	private final Shell parent;
	private DialogListener listener;
	/**
	 * Created anew by each show, and null until then; close checks for that.
	 */
	private Shell shell;

	public Dialog (int type, String title, String message, String details, String okText, String cancelText, boolean resizable, Object data, Shell parent) {
		this.type = type;
		this.title = title;
		this.message = message;
		this.details = details;
		this.okText = okText;
		this.cancelText = cancelText;
		this.parent = parent;
	}

	/**
	 * A question whose OK button says okText, with Cancel beside it.
	 */
	public Dialog (String title, String message, String details, String okText, boolean resizable, Object data, Session session) {
		// A null session gives a null parent, so show makes a top-level shell.
		this (TYPE_QUESTION, title, message, details, okText, "Cancel", resizable, data, session != null ? session.getShell () : null);
	}

	public void setListener (DialogListener listener) {
		this.listener = listener;
	}

	public void open (DialogListener listener) {
		setListener (listener);
		show ();
	}

	public Shell getShell () {
		return shell;
	}

	public void show () {
		// The shell is application modal either way, but show returns at once; the result arrives
		// later through the listener.
		shell = parent != null ? new Shell (parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL) : new Shell (SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText (title);
		shell.setLayout (new GridLayout (2, false));
		final Label icon = new Label (shell, SWT.NONE);
		icon.setImage (shell.getDisplay ().getSystemImage (type));
		createContent (shell);
		// The button row spans both grid columns and sits at the end, under the icon and the
		// content.
		final org.eclipse.swt.widgets.Composite buttons = new org.eclipse.swt.widgets.Composite (shell, SWT.NONE);
		buttons.setLayoutData (new GridData (SWT.END, SWT.CENTER, true, false, 2, 1));
		// One equal-width column per button, so OK and Cancel get the same size.
		buttons.setLayout (new GridLayout (cancelText != null ? 2 : 1, true));
		final Button ok = addButton (buttons, okText, DialogListener.OK);
		if (cancelText != null)
			addButton (buttons, cancelText, DialogListener.CANCEL);
		// Enter presses OK.
		shell.setDefaultButton (ok);
		// Closing from the window frame reports CLOSED, not CANCEL.
		shell.addListener (SWT.Close, e -> close (DialogListener.CLOSED));
		shell.pack ();
		shell.open ();
	}

	/**
	 * What the dialog shows beside its icon: the message and details.
	 */
	protected Control createContent (Shell shell) {
		final Label text = new Label (shell, SWT.WRAP);
		// Details follow a blank line only when they are not empty; message "Failed" with details
		// "exit 1" gives "Failed\n\nexit 1".
		text.setText (details != null && !details.isEmpty () ? message + "\n\n" + details : message);
		// A width hint of 400 makes the wrapping label break its lines at that width.
		text.setLayoutData (new GridData (400, SWT.DEFAULT));
		return text;
	}

	/**
	 * Closes the dialog as if the button with the given state was pressed.
	 */
	public void close (int state) {
		// Does nothing before show or after an earlier close, so a second close does not tell the
		// listener again.
		if (shell == null || shell.isDisposed ())
			return;
		shell.dispose ();
		if (listener != null)
			listener.dialogClosed (state);
	}

	private Button addButton (org.eclipse.swt.widgets.Composite parent, String text, int state) {
		final Button button = new Button (parent, SWT.PUSH);
		button.setText (text);
		button.setLayoutData (new GridData (SWT.FILL, SWT.CENTER, true, false));
		// Each button captures its own state, OK or CANCEL, and passes it to close.
		button.addListener (SWT.Selection, e -> close (state));
		return button;
	}
}
