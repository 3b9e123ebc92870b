/*
 * A Save/Cancel dialog whose content is a Markdown editor filled with the comment's body; Save
 * sends the edited text to the comments source.
 */
package norterex;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.miratra.markdown.MarkdownPanel;

/**
 * Edits a comment's body in the Markdown editor; Save writes it through the comments source.
 */
final class EditCommentDialog extends Dialog {
	private final Comment comment;
	private final CommentsSource source;
	private final MarkdownPanel editor = new MarkdownPanel ();

	EditCommentDialog (Comment comment, CommentsSource source) {
		// No parent shell, so the dialog opens top-level; message and details stay null because
		// createContent replaces the label.
		super (TYPE_QUESTION, "Edit Comment", null, null, "Save", "Cancel", true, null, null);
		this.comment = comment;
		this.source = source;
	}

	@Override
	protected Control createContent (Shell shell) {
		final Control control = editor.create (shell, "Comment");
		control.setLayoutData (new GridData (800, 400));
		editor.setText (comment.getBody ());
		return control;
	}

	@Override
	public void close (int state) {
		// This must run before super.close disposes the shell that holds the editor. Cancel and
		// closing the window save nothing.
		if (state == DialogListener.OK && !getShell ().isDisposed ())
			source.update (comment, editor.getText ());
		super.close (state);
	}
}
