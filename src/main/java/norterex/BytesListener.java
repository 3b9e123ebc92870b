package norterex;

/**
 * Told how many bytes a fetch has received so far.
 */
public interface BytesListener {
	void onBytesReceived (long bytes);
}
