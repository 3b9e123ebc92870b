package norterex;

/**
 * Shows what a background task is doing; null clears it.
 */
public interface ProgressReporter {
	void setStatus (String text);
}
