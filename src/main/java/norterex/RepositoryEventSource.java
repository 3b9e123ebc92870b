/*
 * Lets listeners register for repository open, change, state and closing events.
 */
package norterex;

public interface RepositoryEventSource {
	void addRepositoryListener(RepositoryListener listener);
}
