/*
 * Builds the comments table's context menu from the current selection. A single selected comment
 * gets properties and edit entries. Delete is added whenever DeleteCommentsAction.canDelete
 * accepts the selection.
 */
package norterex;

import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

import com.miratra.color.gui.ContextMenu;
import com.miratra.color.gui.ContextMenuListener;

class CommentsContextMenu implements ContextMenuListener
{
	final CommentsPanel panel;

	CommentsContextMenu( CommentsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	public void show( @NotNull Menu parent, Point location )
	{
		final List selectedItems = this.panel.table.getSelectedItems();
		final ContextMenu menu = new ContextMenu( false, parent );

		// Properties and edit act on one comment, so they appear only when exactly one row is
		// selected.
		if( selectedItems.size()==1 ) {
			final Comment item = (Comment)selectedItems.get( 0 );
			menu.add( new CommentPropertiesAction( item, panel.selectionModel, panel.filter, panel.user, panel.listener, panel.settings.getFormats(), panel.clipboard, panel.session ) );
			menu.addSeparator();
			menu.add( new EditCommentAction( item, panel.source ) );
			menu.addSeparator();
		}

		if( DeleteCommentsAction.canDelete( selectedItems ) ) {
			menu.add( new DeleteCommentsAction( selectedItems, panel.source, panel.settings.getFormats(), panel.session ) );
		}

		// If the menu is not visible once the entries are added, it is disposed here rather than
		// left behind.
		if( !menu.isVisible() ) {
			menu.dispose();
		}
	}
}
