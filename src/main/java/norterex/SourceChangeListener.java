/*
 * Schedules a refresh of the tab's panel whenever the comments source reports a change; the event
 * itself is not read.
 */
package norterex;

import com.miratra.color.gui.ChangeListener;

class SourceChangeListener implements ChangeListener<CommentsSource>
{
	final CommentsTab tab;

	SourceChangeListener( CommentsTab tab )
	{
		this.tab = tab;
	}

	@Override
	public void onChange( CommentsSource event )
	{
		tab.panel.scheduleRefresh();
	}
}
