/*
 * Refreshes the panel on the UI side. Under the owner's lock it clears refreshPending and reads
 * refreshRequested, then returns if the panel is disposed, refreshes it, and queues a deferred
 * second refresh when a change was requested.
 */
package norterex;

import com.miratra.color.gui.ThemeColors;

class RefreshTask implements Runnable
{
	final RootsPanel panel;
	final AutoRefresher owner;
	
	RefreshTask(AutoRefresher owner,RootsPanel panel)
	{
		this.owner = owner;
		this.panel = panel;
	}
	
	@Override
	public void run()
	{
		final boolean refreshRequested;
		// Clearing refreshPending before refreshing lets a change that arrives during the refresh
		// queue a new task.
		synchronized (owner) {
			owner.refreshPending = false;
			refreshRequested = owner.refreshRequested;
		}
		if (panel.isDisposed())
			return;
		panel.refresh();
		
		if (refreshRequested)
			ThemeColors.exec(new DeferredRefreshTask(this), false);
	}
}
