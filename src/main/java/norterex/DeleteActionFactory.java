/*
 * Factory that offers delete as a per-comment action. Labels come from the source's text for the
 * comment. Each created action deletes just that one comment through the shared source, the
 * settings' formats and the session.
 */
package norterex;

import java.util.Collections;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.NotNull;

final class DeleteActionFactory implements CommentActionFactory
{
	final CommentsSource owner;
	final Settings settings;
	final Session session;

	DeleteActionFactory( CommentsSource owner, Settings settings, Session session )
	{
		this.owner = owner;
		this.settings = settings;
		this.session = session;
	}

	@Override
	public String getLabelFor( @NotNull Comment comment )
	{
		return owner.getTextOf( comment );
	}

	@Override
	public CommentAction createAction( @NotNull String label, @NotNull Comment comment, @NotNull ActionContext context, @NotNull ActionArgs args )
	{
		// The comment is wrapped in a one-element list because DeleteCommentsAction takes a list.
		final DeleteCommentsAction action = new DeleteCommentsAction( Collections.singletonList( comment ), owner, settings.getFormats(), session );
		action.setTitle( label );
		return action;
	}

	@Override
	public Image getIcon()
	{
		return Icons.load( "delete" );
	}

	@Override
	public String getName()
	{
		return "Delete";
	}

	@Override
	public String getDescription( String resource )
	{
		// The text is joined before translation, so Messages.tr receives "Delete " plus the
		// resource as one string.
		return Messages.tr( "Delete " + resource );
	}
}
