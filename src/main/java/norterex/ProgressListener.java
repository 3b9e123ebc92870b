package norterex;

/**
 * Told how far a long operation got: value within base..total.
 */
public interface ProgressListener {
	void onProgress (long base, long value, long total);
}
