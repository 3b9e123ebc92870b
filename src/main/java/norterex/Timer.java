package norterex;

import java.util.TimerTask;

/**
 * Calls onTick on a background thread once the delay has passed after start, and again after
 * each further delay if periodic.
 */
abstract class Timer {
	private static final java.util.Timer THREAD = new java.util.Timer ("norterex-timer", true);
	private final boolean periodic;
	private long delay;
	private TimerTask task;

	protected Timer (boolean periodic) {
		this.periodic = periodic;
	}

	protected abstract void onTick ();

	public synchronized void setDelay (long delay) {
		this.delay = delay;
	}

	public synchronized void start () {
		if (task != null)
			return;
		task = new TimerTask () {
			@Override
			public void run () {
				onTick ();
			}
		};
		if (periodic)
			THREAD.schedule (task, delay, delay);
		else
			THREAD.schedule (task, delay);
	}

	/**
	 * Starts over with the current delay.
	 */
	public synchronized void restart () {
		if (task != null)
			task.cancel ();
		task = null;
		start ();
	}
}
