package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * What the actions on repositories work on: the session on the selected repository, the git state
 * with its selected file and the cache with the selected files. Its listeners are updated on each
 * change.
 */
public class RepositoryModel {
	private final List<ToolAction> listeners = new ArrayList<ToolAction>();
	private RepositorySession session;
	private GitState gitState;
	private RepositoryCache cache;

	public RepositorySession getSession() {
		return session;
	}

	public GitState getGitState() {
		return gitState;
	}

	public RepositoryCache getCache() {
		return cache;
	}

	public void addListener(ToolAction listener) {
		listeners.add(listener);
	}

	public void removeListener(ToolAction listener) {
		listeners.remove(listener);
	}

	public void update(RepositorySession session, GitState gitState, RepositoryCache cache) {
		this.session = session;
		this.gitState = gitState;
		this.cache = cache;
		for (ToolAction listener : new ArrayList<ToolAction>(listeners))
			listener.updateState();
	}
}
