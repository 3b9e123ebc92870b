package norterex;

/**
 * The priority of a file job.
 */
public enum Priority {
	NORMAL
}
