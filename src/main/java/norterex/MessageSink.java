package norterex;

/**
 * Told each line a command prints; DEFAULT writes them to the log.
 */
public interface MessageSink {
	MessageSink DEFAULT = line -> Logs.getLogger ("norterex.svn").debug (line);

	void message (String line);
}
