package norterex;

/**
 * Where a background Git task runs; the tasks so far ask nothing of it.
 */
public interface TaskScope {
	TaskScope NONE = new TaskScope () {
	};
}
