/*
 * Requeues the owning AutoRefresher's refresh task on a 50 ms timer, giving the follow-up refresh
 * that RefreshTask asks for.
 */
package norterex;

import com.miratra.color.gui.ThemeColors;

class DeferredRefreshTask implements Runnable
{
	final RefreshTask task;
	
	DeferredRefreshTask(RefreshTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		ThemeColors.timerExec(50, task.owner.refreshTask);
	}
}
