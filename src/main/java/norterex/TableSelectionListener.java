/*
 * Schedules a refresh of the tab's panel on every selection change; the event's content is not
 * read.
 */
package norterex;

import com.miratra.color.gui.ChangeListener;

class TableSelectionListener implements ChangeListener<SelectionEvent>
{
	final CommentsTab tab;

	TableSelectionListener( CommentsTab tab )
	{
		this.tab = tab;
	}

	@Override
	public void onChange( SelectionEvent event )
	{
		tab.panel.scheduleRefresh();
	}
}
