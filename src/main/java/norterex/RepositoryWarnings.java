package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.jgit.errors.ConfigInvalidException;
import org.eclipse.jgit.lib.CoreConfig.AutoCRLF;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.StoredConfig;
import org.eclipse.jgit.storage.file.FileBasedConfig;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.submodule.SubmoduleWalk;
import org.eclipse.jgit.util.FS;

/**
 * The checks run when a Git repository is added or opened; each problem found becomes a warning
 * among the notifications: the .git admin directory outside the root or on another drive,
 * core.autocrlf set to false, a git-svn clone (unless its [norterex] warn-for-compatibility-mode is
 * false), and for each submodule an admin directory outside the main repository or one that
 * names another work tree.
 */
public final class RepositoryWarnings {
	private static final Logger LOG = Logs.getLogger ("norterex.warnings");
	// Writes the settings the warnings' links change, one after another.
	private static final TaskQueue QUEUE = new TaskQueue ("norterex-repository-warnings");

	/**
	 * Checks the Git repository of the working tree (nothing for a directory without .git); the
	 * warnings leave out the location when it is the only repository. False when its configuration
	 * can not be read, which RepositoryChecks.readConfig shows in an error dialog.
	 */
	public static boolean check (File workTree, boolean onlyRepository, Notifier notifier, Session session) {
		if (!new File (workTree, ".git").exists ())
			return true;
		if (RepositoryChecks.readConfig (new LocalRepository (workTree), session) == null)
			return false;
		final CheckedRepository checked = new CheckedRepository (workTree, onlyRepository);
		final String id = workTree.getAbsolutePath ();
		try (Repository repository = new FileRepositoryBuilder ().setWorkTree (workTree).setMustExist (true).build ()) {
			final File adminDir = repository.getDirectory ();
			if (!isBelow (adminDir, workTree)) {
				// another file system counts as another drive
				if (Files.getFileStore (adminDir.toPath ()).equals (Files.getFileStore (workTree.toPath ())))
					notifier.add (new AdminDirOutsideRootWarning ("admin-outside-root:" + id, null, "Admin directory outside of the repository", Severity.WARNING, null, true, checked));
				else
					notifier.add (new AdminDirOnOtherDriveWarning ("admin-other-drive:" + id, null, "Admin directory on another drive", Severity.WARNING, null, true, checked, adminDir));
			}
			final StoredConfig config = repository.getConfig ();
			if (config.getEnum ("core", null, "autocrlf", AutoCRLF.TRUE) == AutoCRLF.FALSE)
				notifier.add (new AutoCrlfWarning ("autocrlf:" + id, null, "Line-feed conversion disabled", Severity.WARNING, null, true, checked, workTree));
			if (!config.getSubsections ("svn-remote").isEmpty () && config.getBoolean ("norterex", "warn-for-compatibility-mode", true))
				notifier.add (new SvnCloneWarning ("svn-clone:" + id, null, "Repository cloned with git-svn", Severity.WARNING, null, true, checked, QUEUE, () -> session, RepositoryConnection::new, checked, notifier));
			try (SubmoduleWalk walk = SubmoduleWalk.forIndex (repository)) {
				while (walk.next ())
					checkSubmodule (walk.getDirectory (), workTree, adminDir, notifier);
			}
		} catch (IOException | ConfigInvalidException | IllegalArgumentException e) {
			LOG.error ("Can not check " + workTree, e);
		}
		return true;
	}

	private static void checkSubmodule (File directory, File mainRepoDir, File mainAdminDir, Notifier notifier) throws IOException, ConfigInvalidException {
		final FileRepositoryBuilder builder = new FileRepositoryBuilder ().setWorkTree (directory);
		builder.setup ();
		final File adminDir = builder.getGitDir ();
		// not checked out
		if (!adminDir.isDirectory ())
			return;
		final CheckedRepository checked = new CheckedRepository (directory, false);
		final String id = directory.getAbsolutePath ();
		if (!isBelow (adminDir, mainRepoDir) && !isBelow (adminDir, mainAdminDir))
			notifier.add (new SubmoduleAdminMisplacedWarning ("submodule-admin:" + id, null, "Submodule admin directory misplaced", Severity.WARNING, null, true, checked, mainRepoDir, adminDir));
		final FileBasedConfig config = new FileBasedConfig (new File (adminDir, "config"), FS.DETECTED);
		config.load ();
		final String workTree = config.getString ("core", null, "worktree");
		final File workTreeDir = workTree != null ? FS.DETECTED.resolve (adminDir, workTree).getCanonicalFile () : null;
		if (workTreeDir != null && !workTreeDir.equals (directory.getCanonicalFile ()))
			notifier.add (new SubmoduleWorkTreeMismatchWarning ("submodule-worktree:" + id, null, "Submodule work tree mismatch", Severity.WARNING, null, true, checked, workTreeDir));
	}

	static String getDisplayPath (CheckedRepository repository) {
		return repository.getFile ().getAbsolutePath ();
	}

	private static boolean isBelow (File file, File dir) throws IOException {
		return file.getCanonicalPath ().startsWith (dir.getCanonicalPath () + File.separator);
	}

	private RepositoryWarnings () {
	}
}
