package norterex;

/**
 * Follows a background Git task; the tasks so far report nothing to it.
 */
public interface TaskMonitor {
	TaskMonitor NONE = new TaskMonitor () {
	};
}
