/*
 * Builds a read-only text of a comment's fields, followed by its Markdown body, and shows it in an
 * information dialog. The text is fully built in run before the dialog opens, and the dialog's
 * content callback only applies it to a new StyledText.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.LabelWriter;
import com.miratra.color.gui.MarkdownText;
import com.miratra.markdown.MarkdownRenderer;
import com.miratra.markdown.MarkdownStyle;

/**
 * Shows a comment's properties and its body rendered from Markdown; Edit hands it to the listener.
 */
final class CommentPropertiesAction extends CommentAction {
	private final Comment comment;
	private final CommentsListener listener;
	private final DateFormats formats;
	private final Session session;

	CommentPropertiesAction (Comment comment, SelectionModel selectionModel, CommentFilter filter, User user, CommentsListener listener, DateFormats formats, Clipboard clipboard, Session session) {
		this.comment = comment;
		this.listener = listener;
		this.formats = formats;
		this.session = session;
		setTitle ("Properties");
	}

	@Override
	protected void run () {
		final MarkdownText text = new MarkdownText ();
		// Labels and values alternate in this array, so the loop below steps by two. A null date
		// stays null and, like any other null value, is written as an empty string. String.join
		// needs a non-null assignee list; CommentsFile always gives one, empty when there are
		// none.
		final Object[] lines = {"Author", comment.getAuthor (), "Date", comment.getDate () != null ? formats.longFormat ().format (comment.getDate ()) : null, "Assignees",
			String.join (", ", comment.getAssignees ()), "Status", comment.getStatus (), "Path", comment.getPath (), "Commit", comment.getCommitId ()};
		for (int i = 0; i < lines.length; i += 2) {
			LabelWriter.appendLabel ((String)lines[i], text);
			// Values that are not strings, such as the RelativePath, are shown through toString.
			text.append (lines[i + 1] != null ? lines[i + 1].toString () : "");
			text.appendLineBreaks (1);
		}
		// Two more breaks leave a blank line between the last field and the body.
		text.appendLineBreaks (2);
		MarkdownRenderer.renderTo (comment.getBody (), text, MarkdownStyle.DEFAULT);
		new Dialog (Dialog.TYPE_INFORMATION, "Comment Properties", null, null, "Edit", "Close", true, null, session.getShell ()) {
			@Override
			protected Control createContent (Shell shell) {
				// The view is read-only and wraps lines, with a vertical scroll bar, at a
				// preferred size of 500 by 300 pixels.
				final StyledText view = new StyledText (shell, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
				view.setLayoutData (new GridData (500, 300));
				// The captured text was completed in run before open was called, so the view gets
				// the whole content at once.
				text.applyTo (view);
				return view;
			}
		}.open (new DialogListener () {
			@Override
			protected void execute () {
				listener.edit (comment);
			}
		});
	}
}
