package norterex;

import java.io.File;

import org.eclipse.jgit.util.FS;

/**
 * A Git repository on this machine, known by its working tree (getFile).
 */
public class LocalRepository extends GitRepository {
	public LocalRepository (File directory) {
		this (directory, new File (directory, ".git"));
	}

	LocalRepository (File workTree, File gitDir) {
		super (workTree, gitDir, Settings.getInstance ());
	}

	public LocalRepository getRepositoryAccess () {
		return this;
	}

	/**
	 * The file system its files are read with (JGit opens it with the detected one).
	 */
	public FS getFs () {
		return FS.DETECTED;
	}
}
