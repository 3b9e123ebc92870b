package norterex;

/**
 * Makes the status a job reports its progress to; a null message ends it.
 */
public interface ProgressFactory {
	StatusSink create (String title);
}
