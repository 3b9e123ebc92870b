package norterex;

/**
 * Runs tasks one after another on its queue, in the background; a task's title goes to the output
 * view before it runs.
 */
public final class TaskRunner implements TaskContext, TaskCallback, Progress {
	private final TaskQueue queue;
	private final Output output;
	private final Session session;

	public TaskRunner(TaskQueue queue, Output output, Session session) {
		this.queue = queue;
		this.output = output;
		this.session = session;
	}

	@Override
	public Session getSession() {
		return session;
	}

	public void submit(Task task, TaskTitle title) {
		queue.submit(() -> {
			output.println(title.toString());
			task.execute(title, this, this, this, output);
		});
	}

	public void submit(SimpleTask task) {
		queue.submit(() -> task.execute(this, this, output, session));
	}
}
