package norterex;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens Mercurial repositories, one HgRepo (and so one lock) per work tree.
 */
public final class RepoCache implements RepoFactory {
	private static final Map<File, HgRepo> repos = new ConcurrentHashMap<File, HgRepo> ();

	@Override
	public RepoHandle open (RepositoryRef repository, int flags) {
		return new RepoHandle (repos.computeIfAbsent (repository.getDirectory ().getAbsoluteFile (), HgRepo::new));
	}

	public RepoHandle open (File workTree, int flags, Session session) {
		return open (() -> workTree, flags);
	}
}
