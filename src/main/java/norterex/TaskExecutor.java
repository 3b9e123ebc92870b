package norterex;

import java.util.concurrent.Executor;

/**
 * Runs the program's tasks (such as file jobs or sending a report) away from the UI thread.
 */
public interface TaskExecutor extends Executor {
}
