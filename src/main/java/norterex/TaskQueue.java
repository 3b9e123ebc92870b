package norterex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs submitted tasks one after another on a background thread of its own (or on several).
 */
public final class TaskQueue implements TaskExecutor {
	private final ExecutorService executor;

	public TaskQueue (String name) {
		this (name, 1);
	}

	/**
	 * Runs up to threads tasks at the same time.
	 */
	public TaskQueue (String name, int threads) {
		executor = Executors.newFixedThreadPool (threads, r -> {
			final Thread t = new Thread (r, name);
			t.setDaemon (true);
			return t;
		});
	}

	public void submit (Runnable task) {
		executor.execute (task);
	}

	/**
	 * Whether no task runs or waits.
	 */
	public boolean isIdle () {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor)executor;
		return pool.getActiveCount () == 0 && pool.getQueue ().isEmpty ();
	}

	/**
	 * Queues the task; the title tells it in the log when it starts.
	 */
	public void schedule (QueuedTask task, String title) {
		submit (() -> {
			Logs.getLogger ("norterex.tasks").info (title);
			task.run ();
		});
	}

	@Override
	public void execute (Runnable task) {
		submit (task);
	}
}
