package norterex;

/**
 * Where tools run: the task runner for their tasks, the tool runner that starts them and writes
 * their output, and the session their messages show over.
 */
public interface ToolEnvironment extends Session {
	TaskRunner getRunner();

	ToolRunner getOutputHandler();
}
