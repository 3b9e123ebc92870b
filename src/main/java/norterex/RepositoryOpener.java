package norterex;

import java.io.File;

import org.eclipse.jgit.lib.RepositoryCache.FileKey;
import org.eclipse.jgit.util.FS;

/**
 * Opens the Git repository of a directory (a working tree or a bare repository) with the settings.
 */
public final class RepositoryOpener {
	private final Settings configuration;

	public RepositoryOpener(Settings configuration) {
		this.configuration = configuration;
	}

	public GitRepository open(File directory) throws GitException {
		final File gitDir = FileKey.resolve(directory, FS.DETECTED);
		if (gitDir == null)
			throw new GitException(directory + " is not a Git repository.");
		return new GitRepository(directory, gitDir, configuration);
	}
}
