/*
 * Action that opens an EditCommentDialog for one comment and its source. The static open shows
 * edit choices in a menu through CommentActionsHelper, using an EditActionFactory.
 */
package norterex;

import org.eclipse.swt.graphics.Point;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.miratra.color.gui.ContextMenu;

final class EditCommentAction extends CommentAction
{
	private final Comment comment;
	private final CommentsSource owner;

	public static void open( @Nullable Point location, @NotNull ActionArgs args, @NotNull ContextMenu menu, @NotNull CommentsSource owner, @NotNull Settings settings )
	{
		CommentActionsHelper.open( location, args, menu, new EditActionFactory( owner ), true, settings );
	}

	public EditCommentAction( @NotNull Comment comment, @NotNull CommentsSource owner )
	{
		this.comment = comment;
		this.owner = owner;
		// Default title; factories overwrite it with their own label after construction.
		setTitle( Messages.tr( "Edit" ) );
	}

	@Override
	protected void run()
	{
		new EditCommentDialog( comment, owner ).show();
	}
}
