package norterex;

/**
 * Told what a long operation is doing and how far it got (done of total).
 */
public interface StatusSink {
	void setMessage(String message);

	void setProgress(long done, long total);
}
