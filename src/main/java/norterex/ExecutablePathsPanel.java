/*
 * Builds a titled group with two rows, Git then Hg, each made of a label, a text field and a
 * Choose button. The setters fill the fields from Files, and the getters turn the trimmed field
 * text back into Files. createGroup must run before any setter or getter, since it creates the
 * fields.
 */
package norterex;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Fields for the git and hg paths, each with a button to choose the file; an empty field gives null.
 */
public final class ExecutablePathsPanel {
	private Text gitField;
	private Text hgField;

	/**
	 * The listener, if any, hears each change of a field.
	 */
	public LayoutBuilder createGroup (String title, Session session, Listener listener, Composite parent) {
		final Group group = new Group (parent, SWT.NONE);
		group.setText (title);
		// Five columns: label, gap, stretching field, gap, button; each row uses columns 0, 2 and
		// 4.
		final LayoutBuilder layout = LayoutBuilder.create (group);
		layout.addColumn ();
		layout.addGapColumn ();
		layout.addFillColumn ();
		layout.addGapColumn ();
		layout.addColumn ();
		gitField = addRow (layout, 0, "Git:", listener);
		// The gap between the two rows takes row 1, which is why Hg goes in row 2.
		layout.addRow ();
		layout.addGap ();
		hgField = addRow (layout, 2, "Hg:", listener);
		return layout;
	}

	private static Text addRow (LayoutBuilder layout, int row, String label, Listener listener) {
		final Composite parent = layout.composite;
		final Label name = new Label (parent, SWT.NONE);
		name.setText (label);
		final Text field = new Text (parent, SWT.BORDER | SWT.SINGLE);
		if (listener != null)
			field.addListener (SWT.Modify, listener);
		final Button browse = new Button (parent, SWT.PUSH);
		browse.setText ("Choose...");
		// The file dialog starts at the field's current text. Cancelling returns a null path,
		// which leaves the field as it was.
		browse.addListener (SWT.Selection, e -> {
			final FileDialog dialog = new FileDialog (parent.getShell (), SWT.OPEN);
			dialog.setFileName (field.getText ());
			final String path = dialog.open ();
			if (path != null)
				field.setText (path);
		});
		layout.add (name, row, 0);
		layout.add (field, row, 2);
		layout.add (browse, row, 4);
		return field;
	}

	/**
	 * A null file clears the field, which getGitExecutable then reads back as null.
	 */
	public void setGitExecutable (File file, boolean initial) {
		gitField.setText (file != null ? file.getPath () : "");
	}

	public void setHgExecutable (File file, boolean initial) {
		hgField.setText (file != null ? file.getPath () : "");
	}

	public File getGitExecutable () {
		return toFile (gitField);
	}

	public File getHgExecutable () {
		return toFile (hgField);
	}

	private static File toFile (Text field) {
		// Text of only whitespace counts as empty, so "  " gives null instead of a File with a
		// blank path.
		final String path = field.getText ().trim ();
		return path.isEmpty () ? null : new File (path);
	}

	public Text getGitField () {
		return gitField;
	}

	public Text getHgField () {
		return hgField;
	}
}
