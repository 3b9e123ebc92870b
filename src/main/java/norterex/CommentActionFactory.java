/*
 * Makes comment actions; CommentActionsHelper gets each comment's label here first, then passes it
 * to createAction.
 */
package norterex;

import org.eclipse.swt.graphics.Image;

interface CommentActionFactory {
	String getLabelFor (Comment comment);

	CommentAction createAction (String label, Comment comment, ActionContext context, ActionArgs args);

	Image getIcon ();

	String getName ();

	String getDescription (String resource);
}
