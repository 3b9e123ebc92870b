package norterex;

/**
 * Polled by a long operation: whether to stop; told when it pauses or resumes.
 */
public interface CancelState {
	boolean isCancelled();

	void onPaused(boolean paused);
}
