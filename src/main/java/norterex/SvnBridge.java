package norterex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.errors.ConfigInvalidException;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.RefUpdate;
import org.eclipse.jgit.lib.StoredConfig;
import org.eclipse.jgit.storage.file.FileBasedConfig;
import org.eclipse.jgit.util.FS;

/**
 * The SVN side of a Git repository cloned from SVN, through Debian's git-svn. A clone first fetches
 * the head revision alone (svn-remote "head", ref HEAD_REF) and checks it out detached, then the
 * whole history (svn-remote "svn") in the background; the clone's state is kept in the
 * repository's config as [norterex] svn-clone-state.
 */
public final class SvnBridge {
	static final String HEAD_REF = "refs/remotes/head";
	static final String STATE = "svn-clone-state";
	private static final Pattern REVISION = Pattern.compile ("r(\\d+) = ");
	private static final Set<Process> RUNNING = ConcurrentHashMap.newKeySet ();
	private final File directory;
	private final SvnAccess access;

	public SvnBridge (File directory, SvnAccess access) {
		this.directory = directory;
		this.access = access;
	}

	public static boolean isEnabled (boolean svnSupport) {
		return svnSupport;
	}

	/**
	 * The URL as git-svn takes it, without a closing slash.
	 */
	public static String getUrl (SvnUrl url) {
		return url.toString ().replaceAll ("/+$", "");
	}

	/**
	 * Makes the directory a Git repository holding the head revision of the URL (of its trunk
	 * with the standard layout) checked out as a detached HEAD; the history is fetched later by
	 * fetchDetached.
	 */
	public static void cloneHead (SvnUrl url, File directory, boolean standardLayout, SvnAccess access, CancelState cancel) throws GitException {
		final String base = getUrl (url);
		final String headUrl = standardLayout ? base + "/trunk" : base;
		// What the clone makes, taken away when it fails: the directory and those above it that it
		// creates, or (made stays the directory when it is there) what it puts in the directory.
		File made = null;
		Git git = null;
		try {
			// Checked as the clone starts, since the directory may have been filled (by another clone
			// too) after it was chosen; then nothing is made.
			synchronized (SvnBridge.class) {
				if (FileUtils.listFiles (directory).length > 0)
					throw new GitException ("The directory " + directory + " is not empty.");
				made = directory;
				for (File missing = directory.getAbsoluteFile (); !Files.exists (missing.toPath (), LinkOption.NOFOLLOW_LINKS); missing = missing.getParentFile ())
					made = missing;
				git = Git.init ().setDirectory (directory).call ();
			}
			final SvnBridge bridge = new SvnBridge (directory, access);
			bridge.gitSvn (cancel, null, "init", "-R", "head", "--id=head", headUrl);
			bridge.gitSvn (cancel, null, "fetch", "-R", "head", "-r", "HEAD");
			final Repository repository = git.getRepository ();
			final ObjectId head = repository.resolve (HEAD_REF);
			if (head == null)
				throw new GitException ("No revision could be fetched from " + headUrl + ".");
			final RefUpdate detach = repository.updateRef (Constants.HEAD, true);
			detach.setNewObjectId (head);
			detach.forceUpdate ();
			final RefUpdate master = repository.updateRef (Constants.R_HEADS + Constants.MASTER);
			master.setForceUpdate (true);
			master.delete ();
			// The history's remote, as "git svn init" writes it (which would take the head's remote
			// for the same URL).
			final StoredConfig config = repository.getConfig ();
			config.setString ("svn-remote", "svn", "url", base);
			config.setString ("svn-remote", "svn", "fetch", standardLayout ? "trunk:refs/remotes/origin/trunk" : ":refs/remotes/origin/git-svn");
			if (standardLayout) {
				config.setString ("svn-remote", "svn", "branches", "branches/*:refs/remotes/origin/*");
				config.setString ("svn-remote", "svn", "tags", "tags/*:refs/remotes/origin/tags/*");
			}
			config.setString ("norterex", null, STATE, "detached-fetch");
			// Cloned here, so no warning about a command-line git-svn clone.
			config.setBoolean ("norterex", null, "warn-for-compatibility-mode", false);
			config.save ();
		} catch (GitAPIException | IOException | CancelledException | RuntimeException e) {
			if (made == directory)
				Stream.of (FileUtils.listFiles (directory)).forEach (FileUtils::delete);
			else if (made != null)
				FileUtils.delete (made);
			throw e instanceof GitException failure ? failure : new GitException (e);
		} finally {
			if (git != null)
				git.close ();
		}
	}

	/**
	 * Null when the repository is no clone waiting for its history (or no repository).
	 */
	public SvnCloneState getCloneState () {
		try (Git git = Git.open (directory)) {
			final String state = git.getRepository ().getConfig ().getString ("norterex", null, STATE);
			return "detached-fetch".equals (state) ? SvnCloneState.DETACHED_FETCH : "detached-join".equals (state) ? SvnCloneState.DETACHED_JOIN : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * What the clone takes from SVN (null for no clone from SVN): the history's URL, and whether it
	 * is the root that git-svn noted for the head revision.
	 */
	public SvnLocation getLocation () {
		try (Git git = Git.open (directory)) {
			final String url = git.getRepository ().getConfig ().getString ("svn-remote", "svn", "url");
			final FileBasedConfig metadata = new FileBasedConfig (new File (directory, ".git/svn/.metadata"), FS.DETECTED);
			metadata.load ();
			return url != null ? new SvnLocation (new SvnUrl (url), url.equals (metadata.getString ("svn-remote", "head", "reposRoot"))) : null;
		} catch (IOException | ConfigInvalidException e) {
			return null;
		}
	}

	/**
	 * Fetches the history; then the detached HEAD may join it. Progress is the fetched revision of
	 * the head revision, the bytes are what the object database grew by.
	 */
	public void fetchDetached (MessageSink messages, ProgressListener progress, StatusSink status, CancelState cancel, BytesListener bytes) throws CancelledException, GitException {
		final File objects = new File (directory, ".git/objects");
		final long start = size (objects);
		final long[] lastReport = {0};
		fetch (messages, cancel, (revision, head) -> {
			status.setMessage ("Fetched r" + revision);
			progress.onProgress (0, revision, head);
			if (System.currentTimeMillis () - lastReport[0] >= 500) {
				lastReport[0] = System.currentTimeMillis ();
				bytes.onBytesReceived (size (objects) - start);
			}
		});
		setCloneState ("detached-join");
	}

	/**
	 * Fetches the revisions committed since the last fetch.
	 */
	public void fetch (MessageSink messages, StatusSink status) throws GitException {
		try {
			fetch (messages, null, status::setProgress);
		} catch (CancelledException e) {
			throw new GitException (e);
		}
	}

	private void fetch (MessageSink messages, CancelState cancel, BiConsumer<Long, Long> revisions) throws CancelledException {
		final String url;
		try (Git git = Git.open (directory)) {
			url = git.getRepository ().getConfig ().getString ("svn-remote", "svn", "url");
		} catch (IOException e) {
			throw new GitException (e);
		}
		final long head;
		try {
			head = Long.parseLong (SvnQueries.svn (access.getUserName (), access.getOptions (), cancel, "info", "--show-item", "revision", url).get (0).trim ());
		} catch (GitException e) {
			// A cancelled query cancels the fetch rather than failing it.
			if (e.getCause () instanceof CancelledException cancelled)
				throw cancelled;
			throw e;
		}
		gitSvn (cancel, line -> {
			messages.message (line);
			final Matcher matcher = REVISION.matcher (line);
			if (matcher.lookingAt ())
				revisions.accept (Long.parseLong (matcher.group (1)), head);
		}, "fetch", "-R", "svn");
	}

	private void setCloneState (String state) {
		try (Git git = Git.open (directory)) {
			final StoredConfig config = git.getRepository ().getConfig ();
			config.setString ("norterex", null, STATE, state);
			config.save ();
		} catch (IOException e) {
			throw new GitException (e);
		}
	}

	private static long size (File directory) {
		try (Stream<java.nio.file.Path> files = Files.walk (directory.toPath ())) {
			return files.mapToLong (f -> f.toFile ().length ()).sum ();
		} catch (IOException | java.io.UncheckedIOException e) {
			return 0;
		}
	}

	private void gitSvn (CancelState cancel, MessageSink out, String... args) throws CancelledException {
		final List<String> command = new ArrayList<String> (List.of (ExecutableSetting.getPath ("git"), "svn"));
		Collections.addAll (command, args);
		if (access.getUserName () != null && (args[0].equals ("init") || args[0].equals ("fetch")))
			command.addAll (List.of ("--username", access.getUserName ()));
		run (directory, cancel, out, command);
	}

	/**
	 * Runs the command (in the directory, or the current one for null) and gives its lines, also
	 * to out as they come; stopped (and waited for) when cancel tells so. A failure gives a GitException with the
	 * output's last lines (where the command tells why it failed) as its details.
	 */
	static List<String> run (File directory, CancelState cancel, MessageSink out, List<String> command) throws CancelledException, GitException {
		final ProcessBuilder builder = new ProcessBuilder (command).directory (directory).redirectErrorStream (true);
		builder.environment ().put ("LC_ALL", "C");
		final List<String> lines = Collections.synchronizedList (new ArrayList<String> ());
		try {
			final Process process;
			// Started under endAll's lock: once the clones are cancelled and ended, no command starts.
			synchronized (RUNNING) {
				if (cancel != null && cancel.isCancelled ())
					throw new CancelledException (String.join (" ", command) + " was cancelled.");
				process = builder.start ();
				RUNNING.add (process);
			}
			process.onExit ().thenRun (() -> RUNNING.remove (process));
			process.getOutputStream ().close ();
			final Thread reader = new Thread (() -> {
				try (BufferedReader in = new BufferedReader (new InputStreamReader (process.getInputStream ()))) {
					for (String line; (line = in.readLine ()) != null;) {
						lines.add (line);
						if (out != null)
							out.message (line);
					}
				} catch (IOException e) {
					lines.add (e.toString ());
				}
			}, "norterex-svn-output");
			reader.start ();
			while (!process.waitFor (200, TimeUnit.MILLISECONDS) && (cancel == null || !cancel.isCancelled ())) {
			}
			if (cancel != null && cancel.isCancelled ()) {
				end (List.of (process), 10000);
				throw new CancelledException (String.join (" ", command) + " was cancelled.");
			}
			reader.join ();
			if (process.exitValue () != 0) {
				final GitException e = new GitException (String.join (" ", command) + " failed.");
				lines.subList (Math.max (0, lines.size () - 10), lines.size ()).forEach (e::addDetail);
				throw e;
			}
			return lines;
		} catch (IOException | InterruptedException e) {
			throw new GitException (e);
		}
	}

	/**
	 * Ends the commands still running (at exit), waiting for them at most the milliseconds.
	 */
	static void endAll (long millis) {
		synchronized (RUNNING) {
			end (new ArrayList<Process> (RUNNING), millis);
		}
	}

	private static void end (List<Process> processes, long millis) {
		final List<ProcessHandle> handles = new ArrayList<ProcessHandle> ();
		for (Process process : processes) {
			handles.addAll (process.descendants ().toList ());
			handles.add (process.toHandle ());
		}
		handles.forEach (ProcessHandle::destroy);
		final long deadline = System.currentTimeMillis () + millis;
		for (ProcessHandle handle : handles) {
			try {
				handle.onExit ().get (Math.max (0, deadline - System.currentTimeMillis ()), TimeUnit.MILLISECONDS);
			} catch (ExecutionException | TimeoutException | InterruptedException e) {
				break;
			}
		}
	}
}
