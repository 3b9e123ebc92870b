/*
 * Table action that opens the properties of the selected comment and does nothing unless exactly
 * one row is selected.
 */
package norterex;

import java.util.List;

class OpenCommentAction extends CommentAction
{
	final CommentsPanel panel;

	OpenCommentAction( CommentsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	protected void run()
	{
		final List selectedItems = panel.table.getSelectedItems();
		if( selectedItems.size()==1 ) {
			final Comment item = (Comment)selectedItems.get( 0 );
			// Built from the same panel state as the context menu's properties entry and run at
			// once.
			new CommentPropertiesAction( item, panel.selectionModel, panel.filter, panel.user, panel.listener, panel.settings.getFormats(), panel.clipboard, panel.session ).run();
		}
	}
}
