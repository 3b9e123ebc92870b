/*
 * Deferred refresh of a comments panel that is skipped once the panel's table is disposed.
 */
package norterex;

class RefreshRunnable implements Runnable
{
	final CommentsPanel panel;

	RefreshRunnable( CommentsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		if( panel.table.isDisposed() )
			return;
		panel.refresh();
	}
}
