package norterex;

/**
 * What a background loader found, handed to its view on the UI thread.
 */
public interface LoadedResult {
	void apply(Session session);
}
