package norterex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted tasks one after another on a background thread of its own.
 */
public final class TaskQueue implements TaskExecutor {
	private final ExecutorService thread;

	public TaskQueue (String name) {
		thread = Executors.newSingleThreadExecutor (r -> {
			final Thread t = new Thread (r, name);
			t.setDaemon (true);
			return t;
		});
	}

	public void submit (Runnable task) {
		thread.execute (task);
	}

	@Override
	public void execute (Runnable task) {
		submit (task);
	}
}
