package norterex;

import java.util.Set;

/**
 * A background task of a TaskRunner on the files getFiles names.
 */
public interface Task {
	Set getFiles();

	Outcome execute(Object parameter, TaskContext context, TaskCallback callback, Progress progress, Output output);
}
