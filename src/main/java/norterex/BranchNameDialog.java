/*
 * Builds a modal dialog with a text field, a message label and OK and Cancel buttons. Each edit
 * runs the checker and updates the message and the OK button. OK checks isTaken once more, closes
 * the dialog, then passes the trimmed name to the action.
 */
package norterex;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for a branch name: while a taken name is typed, the dialog says so and refuses it.
 */
final class BranchNameDialog {
	static Shell open (Session session, String title, String name, BranchNameChecker checker, Consumer<String> action) {
		final Shell shell = new Shell (session.getShell (), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText (title);
		shell.setLayout (new GridLayout (2, true));
		final Text text = new Text (shell, SWT.BORDER);
		text.setLayoutData (new GridData (SWT.FILL, SWT.CENTER, true, false, 2, 1));
		text.setText (name);
		final Label message = new Label (shell, SWT.WRAP);
		message.setLayoutData (new GridData (SWT.FILL, SWT.CENTER, true, false, 2, 1));
		final Button ok = new Button (shell, SWT.PUSH);
		ok.setText ("OK");
		final Button cancel = new Button (shell, SWT.PUSH);
		cancel.setText ("Cancel");
		text.addListener (SWT.Modify, e -> {
			// The name is trimmed, so a name of only spaces leaves OK disabled.
			final String value = text.getText ().trim ();
			checker.onNameChanged (value);
			try {
				checker.checkNotExists (new BranchName (value));
				message.setText ("");
				ok.setEnabled (!value.isEmpty ());
			} catch (NameExistsException x) {
				message.setText (x.getMessage ());
				ok.setEnabled (false);
			}
		});
		ok.addListener (SWT.Selection, e -> {
			final String value = text.getText ().trim ();
			// Checked again when OK is pressed; a taken name leaves the dialog open and does not
			// call the action.
			if (!checker.isTaken (new BranchName (value))) {
				checker.onName (value);
				shell.close ();
				action.accept (value);
			}
		});
		cancel.addListener (SWT.Selection, e -> shell.close ());
		shell.setDefaultButton (ok);
		// Fires the modify listener once so the message and OK state fit the initial name; for
		// example, an empty name starts with OK disabled.
		text.notifyListeners (SWT.Modify, null);
		// The width is fixed at 420, and the height is the content's height at that width plus 20
		// pixels.
		shell.setSize (420, shell.computeSize (420, SWT.DEFAULT).y + 20);
		shell.open ();
		return shell;
	}

	private BranchNameDialog () {
	}
}
