package norterex;

import com.miratra.color.gui.ThemeColors;

class DeferredRefreshTask implements Runnable
{
	final RefreshTask task;
	
	DeferredRefreshTask(RefreshTask owner)
	{
		task = owner;
	}
	
	@Override
	public void run()
	{
		// Reruns the refresher's task after a delay of 50 via timerExec, spacing out repeated
		// refreshes.
		ThemeColors.timerExec(50, task.owner.refreshTask);
	}
}
