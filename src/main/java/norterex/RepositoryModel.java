package norterex;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The repository the views and actions work on: that of the root selected in the directories view
 * (null for none). Its listeners are told each time it is set, also when the repository only
 * changed on disk.
 */
public class RepositoryModel {
	public interface Listener {
		void modelChanged(RepositoryModel model);
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private Repository repository;
	private RepositorySession session;
	private GitState gitState;
	private RepositoryCache cache;

	public Repository getRepository() {
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
		fireChanged();
	}

	public RepositorySession getSession() {
		return session;
	}

	public GitState getGitState() {
		return gitState;
	}

	public RepositoryCache getCache() {
		return cache;
	}

	/**
	 * The selection the tools run on: its session, Git state and files.
	 */
	public void update(RepositorySession session, GitState gitState, RepositoryCache cache) {
		this.session = session;
		this.gitState = gitState;
		this.cache = cache;
		fireChanged();
	}

	private void fireChanged() {
		for (Listener listener : listeners)
			listener.modelChanged(this);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}
}
