package norterex;

import java.io.IOException;

import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/**
 * Opens a local Git repository with JGit (also one whose .git is a file naming its admin
 * directory); close releases it.
 */
public class RepositoryConnection implements OpenedRepository {
	private final LocalRepository repository;
	private Repository opened;

	public RepositoryConnection (LocalRepository repository) {
		this.repository = repository;
	}

	public OpenedRepository open () {
		try {
			opened = new FileRepositoryBuilder ().setWorkTree (repository.getFile ()).setMustExist (true).build ();
		} catch (IOException | IllegalArgumentException e) {
			BackgroundGitTask.LOGGER.error ("Can not open " + repository.getFile (), e);
		}
		return this;
	}

	@Override
	public boolean isAvailable () {
		return opened != null;
	}

	@Override
	public ConfigEditor getConfig () {
		return new ConfigEditor (opened.getConfig ());
	}

	public void close () {
		if (opened != null)
			opened.close ();
	}
}
