/*
 * Builds a modal wizard window around content that a subclass supplies, and lets the subclass's
 * validate decide whether Finish is enabled. open lays out the title, image, description, content,
 * an error label and the Finish and Cancel buttons, then sizes and shows the shell. updateButtons
 * and onChange rerun validate, which also writes any failure message into the error label. Finish
 * validates once more and either commits or focuses the control that the failure names. Call open
 * before anything that validates: error, finish and finishAction stay null until it runs.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.StepOwner;

/**
 * A wizard page in a window of its own; Finish is enabled while validate passes, and commits
 * (closes the window and runs the finish action).
 */
abstract class WizardPage implements Session, ValidationContext, ChangeListener, StepOwner {
	private final Shell shell;
	private final String title;
	private final String description;
	private final Image image;
	private Composite content;
	private Label error;
	private Button finish;
	private Runnable finishAction;

	protected WizardPage(int style, String title, String description, Image image, Session session) {
		// The window is always application-modal, whatever style is passed, and its parent is the
		// session's shell.
		shell = new Shell(session.getShell(), style | SWT.APPLICATION_MODAL);
		this.title = title;
		this.description = description;
		this.image = image;
	}

	protected abstract Control createContent(Composite parent);

	public abstract void validate(ValidationContext context) throws ValidationException;

	@Override
	public Shell getShell() {
		return shell;
	}

	WizardPage getWindow() {
		return this;
	}

	void setIcon(Image icon) {
		shell.setImage(icon);
	}

	void setTitle(String text) {
		shell.setText(text);
	}

	void open(Runnable finishAction) {
		this.finishAction = finishAction;
		// Two columns: the title and image share the first row, and the description and content
		// span both columns.
		shell.setLayout(new GridLayout(2, false));
		new Label(shell, SWT.NONE).setText(title);
		new Label(shell, SWT.NONE).setImage(image);
		final Label label = new Label(shell, SWT.WRAP);
		label.setText(description);
		label.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		content = new Composite(shell, SWT.NONE);
		content.setLayout(new FillLayout());
		content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		createContent(content);
		// The last row holds the error label in the first column and the buttons in the second.
		error = new Label(shell, SWT.NONE);
		error.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		final Composite buttons = new Composite(shell, SWT.NONE);
		buttons.setLayout(new FillLayout());
		finish = new Button(buttons, SWT.PUSH);
		finish.setText("Finish");
		finish.addListener(SWT.Selection, e -> finishPressed());
		final Button cancel = new Button(buttons, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.addListener(SWT.Selection, e -> shell.dispose());
		shell.setDefaultButton(finish);
		// Sets Finish's first enabled state by validating the content that was just built.
		updateButtons();
		// The width is fixed at 560 pixels, and the height is whatever the layout needs at that
		// width.
		shell.setSize(shell.computeSize(560, SWT.DEFAULT));
		shell.open();
		setInitialFocus();
	}

	@Override
	public void updateButtons() {
		if (finish != null)
			finish.setEnabled(check() == null);
	}

	/**
	 * Returns null when the input is valid, else the exception. Either way the error label is
	 * updated, and it is left empty when the message is null.
	 */
	private ValidationException check() {
		try {
			validate(this);
			error.setText("");
			return null;
		} catch (ValidationException e) {
			error.setText(e.getMessage() != null ? e.getMessage() : "");
			return e;
		}
	}

	@Override
	public void onChange(ValidationContext context) {
		updateButtons();
	}

	protected void finishPressed() {
		// Validates again rather than trusting the button state, because the commit listener can
		// call this while Finish is disabled.
		final ValidationException e = check();
		if (e == null)
			commit();
		else if (e.getControl() != null)
			e.getControl().setFocus();
	}

	/**
	 * The shell is disposed before the action runs, so the action must not read this page's
	 * widgets, because SWT throws on disposed ones.
	 */
	protected void commit() {
		shell.dispose();
		finishAction.run();
	}

	protected void setInitialFocus() {
		content.setFocus();
	}

	/**
	 * Each call makes a new binder over this page.
	 */
	ChangeBinder getChangeBinder() {
		return new ChangeBinder(this);
	}

	/**
	 * The returned callback takes the same validate-then-commit path as the Finish button.
	 */
	Runnable getCommitListener() {
		return this::finishPressed;
	}
}
