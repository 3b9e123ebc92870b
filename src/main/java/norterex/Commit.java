package norterex;

/**
 * A commit: its full id and the first line of its message.
 */
public interface Commit {
	String getId();

	String getMessage();
}
