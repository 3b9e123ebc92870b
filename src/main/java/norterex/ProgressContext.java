package norterex;

/**
 * Where a background task shows its progress; busy while it runs.
 */
public interface ProgressContext extends ProgressReporter {
	void setBusy (boolean busy);
}
