package norterex;

import java.io.IOException;

import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.treewalk.TreeWalk;

/**
 * Jobs that read a file of a Git repository at a revision (with JGit) and hand its content to an
 * OpenFileOperation.
 */
public final class FileJobs {
	private static final Logger log = Logs.getLogger ("norterex.FileJobs");

	/**
	 * Runs the job through the executor if async, else at once. A failure goes to the operation,
	 * or only to the log if quiet.
	 */
	public void submit (FileSpec file, RevisionArg revision, boolean async, boolean quiet, Priority priority, OpenFileOperation operation, TaskExecutor executor) {
		final Runnable job = () -> {
			final byte[] content;
			try {
				content = read (file, revision);
			}
			catch (IOException | GitException e) {
				log.error (e.getMessage (), e);
				if (!quiet)
					operation.failed (file, revision, e);
				return;
			}
			operation.run (file, revision, content);
		};
		if (async)
			executor.execute (job);
		else
			job.run ();
	}

	static byte[] read (FileSpec file, RevisionArg revision) throws IOException, GitException {
		try (Repository repository = new FileRepositoryBuilder ().setWorkTree (file.getRepoPath ()).setMustExist (true).build ();
			RevWalk walk = new RevWalk (repository)) {
			final ObjectId id = repository.resolve (revision.getId ().toString ());
			if (id == null)
				throw new GitException ("Unknown revision " + revision.getId () + ".");
			try (TreeWalk tree = TreeWalk.forPath (repository, file.getPath (), walk.parseCommit (id).getTree ())) {
				if (tree == null)
					throw new GitException ("There is no file '" + file.getPath () + "' in revision " + revision.getId () + ".");
				return repository.open (tree.getObjectId (0)).getBytes ();
			}
		}
	}
}
