package norterex;

/**
 * What a background task hands to the UI thread: applied there for the session it ran for.
 */
public interface LoadedResult {
	void apply (Session session);
}
