/*
 * Factory that offers edit as a per-comment action. It labels each comment with the source's text
 * for it and creates an EditCommentAction titled with that label.
 */
package norterex;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.NotNull;

final class EditActionFactory implements CommentActionFactory
{
	final CommentsSource owner;

	EditActionFactory( CommentsSource owner )
	{
		this.owner = owner;
	}

	@Override
	public String getLabelFor( @NotNull Comment comment )
	{
		return owner.getTextOf( comment );
	}

	@Override
	public CommentAction createAction( @NotNull String label, @NotNull Comment comment, @NotNull ActionContext context, @NotNull ActionArgs args )
	{
		final EditCommentAction action = new EditCommentAction( comment, owner );
		// The given label replaces the default translated "Edit" title that the EditCommentAction
		// constructor sets.
		action.setTitle( label );
		return action;
	}

	@Override
	public Image getIcon()
	{
		return Icons.load( "edit" );
	}

	@Override
	public String getName()
	{
		return "Edit";
	}

	@Override
	public String getDescription( String resource )
	{
		return Messages.tr( "Edit " + resource );
	}
}
