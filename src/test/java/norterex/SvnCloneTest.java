/*
 * Runs SVN clones and listings against local repositories made with svnadmin and svnmucc, through
 * MainWindow's SvnCloneManager, job queue and notifications. waitFor pumps the SWT event loop
 * until a condition holds or a minute passes. dialog uses waitFor to find a shell by title and
 * disposes it. The tests cover a background clone ending in a Finish Clone notification and its
 * join, stopping and resuming a fetch, removal of what failed clones made, refused target
 * directories, progress arithmetic and the repository view loaders.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Clones from and listings of an SVN repository made with svnadmin, as the main window runs them.
 */
class SvnCloneTest {
	@TempDir
	File dir;

	@AfterEach
	void close () {
		for (Shell shell : Display.getDefault ().getShells ())
			shell.dispose ();
	}

	/**
	 * Creates repo under dir with trunk, branches and tags in revision 1, then one revision per
	 * file put into trunk. With revisions 3 the head is revision 4.
	 */
	private String svnRepository (int revisions) throws Exception {
		Repos.run (dir, "svnadmin", "create", "repo");
		final String url = "file://" + dir + "/repo";
		Repos.run (dir, "svnmucc", "-m", "init", "mkdir", url + "/trunk", "mkdir", url + "/branches", "mkdir", url + "/tags");
		Files.writeString (new File (dir, "a.txt").toPath (), "a");
		for (int i = 0; i < revisions; i++)
			Repos.run (dir, "svnmucc", "-m", "c" + i, "put", "a.txt", url + "/trunk/a" + i + ".txt");
		return url;
	}

	private static void waitFor (BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis () + 60000;
		// Each pass handles one pending event or sleeps 10 ms; the assertion fails the test once
		// the minute is up.
		while (!condition.getAsBoolean ()) {
			assertTrue (System.currentTimeMillis () < end);
			if (!Display.getDefault ().readAndDispatch ())
				Thread.sleep (10);
		}
	}

	private static Shell dialog (String title) throws InterruptedException {
		final Shell[] found = new Shell[1];
		waitFor (() -> {
			for (Shell shell : Display.getDefault ().getShells ())
				if (shell.getText ().equals (title))
					found[0] = shell;
			return found[0] != null;
		});
		// The found shell is disposed before returning, so a later search for the same title
		// doesn't find it again.
		found[0].dispose ();
		return found[0];
	}

	@Test
	void clonesInTheBackgroundThenJoinsTheDetachedHead () throws Exception {
		final String url = svnRepository (3);
		final MainWindow window = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		final Label status = (Label)window.getStatusBar ().getChildren ()[1];
		final File clone = new File (dir, "clone");
		// The join is tried by itself only once the job queue is idle.
		final CompletableFuture<Void> busy = new CompletableFuture<Void> ();
		window.getJobQueue ().submit (busy::join);
		window.getSvnCloneManager ().scheduleClone (new SvnUrl (url), clone, true, null);
		final Set<String> seen = new HashSet<String> ();
		final NotificationPanel notifications = (NotificationPanel)window.getNotifier ();
		waitFor (() -> {
			// Status text and tooltip are sampled on every pass, since they change while the clone
			// progresses.
			seen.add (status.getText () + "|" + status.getToolTipText ());
			return !notifications.getActive ().isEmpty ();
		});
		// A sample such as "Cloning (40%, 12.5 kB)|<clone path> (40%)" matches.
		assertTrue (seen.stream ().anyMatch (s -> s.matches ("Cloning \\(\\d+%, [\\d.]+ (bytes|kB)\\)\\|" + clone + " \\(\\d+%\\).*")), seen::toString);
		final Notification finish = notifications.getActive ().get (0);
		assertEquals ("Finish Clone", finish.getTitle ());
		dialog ("Clone");
		try (Git git = Git.open (clone)) {
			// A local commit on the clone before the join; local.txt must survive it.
			Repos.commit (git, "local.txt");
			// Refused during a merge.
			final File mergeHead = new File (clone, ".git/MERGE_HEAD");
			// MERGE_HEAD holding HEAD's id makes Git see a merge in progress, so the join is
			// refused with an SVN Repository dialog.
			Files.writeString (mergeHead.toPath (), git.getRepository ().resolve ("HEAD").name ());
			finish.onAction ("svn-join");
			dialog ("SVN Repository");
			Files.delete (mergeHead.toPath ());
			// A failed fetch (of the join tried by itself) leaves the notification, so the join can be tried again.
			final File repo = new File (dir, "repo");
			// With the SVN repository renamed away, the join's fetch fails once busy completes and
			// the queue is idle.
			assertTrue (repo.renameTo (new File (dir, "moved")));
			busy.complete (null);
			dialog ("Error");
			assertTrue (new File (dir, "moved").renameTo (repo));
			// After that failure, finish is still the only active notification.
			assertEquals (List.of (finish), notifications.getActive ());
			finish.onAction ("svn-join");
			dialog ("Clone");
			assertTrue (notifications.getActive ().isEmpty ());
			// After the join the clone is on master. Its newest commit has origin/trunk as first
			// parent, and the svn-clone-state key in the norterex config section is gone.
			assertEquals ("refs/heads/master", git.getRepository ().getFullBranch ());
			final RevCommit joined = git.log ().call ().iterator ().next ();
			assertEquals (git.getRepository ().resolve ("origin/trunk"), joined.getParent (0).getId ());
			assertTrue (new File (clone, "local.txt").exists ());
			assertNull (git.getRepository ().getConfig ().getString ("norterex", null, "svn-clone-state"));
		}
	}

	@Test
	void closingStopsTheFetchAndOpeningTheRepositoryResumesIt () throws Exception {
		// 60 revisions give the fetch enough work that it is still running when Close Repository
		// is chosen.
		final String url = svnRepository (60);
		final MainWindow window = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		final Label status = (Label)window.getStatusBar ().getChildren ()[1];
		final File clone = new File (dir, "clone");
		window.getSvnCloneManager ().scheduleClone (new SvnUrl (url), clone, true, () -> window.addRepository (clone));
		waitFor (() -> status.getText ().startsWith ("Cloning"));
		// The third menu of the menu bar holds Close Repository; its Selection is sent directly.
		for (MenuItem item : window.getShell ().getMenuBar ().getItem (2).getMenu ().getItems ())
			if (item.getText ().equals ("&Close Repository"))
				item.notifyListeners (SWT.Selection, new Event ());
		// An empty status text shows the fetch stopped. The clone is left in DETACHED_FETCH state
		// with no notification.
		waitFor (() -> status.getText ().isEmpty ());
		assertEquals (SvnCloneState.DETACHED_FETCH, new SvnBridge (clone, null).getCloneState ());
		final NotificationPanel notifications = (NotificationPanel)window.getNotifier ();
		assertTrue (notifications.getActive ().isEmpty ());
		// Opening the repository goes on with the clone; closing the window ends its commands.
		window.addRepository (clone);
		waitFor (() -> status.getText ().startsWith ("Cloning"));
		window.getShell ().dispose ();
		// ProcessHandle.descendants includes children of children, so no svn process of any depth
		// may remain.
		assertTrue (ProcessHandle.current ().descendants ().noneMatch (p -> p.info ().commandLine ().orElse ("").contains ("svn")));
		// A fresh window on the same settings resumes from the clone state kept in the repository
		// and ends with Finish Clone.
		final MainWindow next = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		next.addRepository (clone);
		waitFor (() -> ((NotificationPanel)next.getNotifier ()).getActive ().stream ().anyMatch (n -> n.getTitle ().equals ("Finish Clone")));
	}

	@Test
	void aCloneFailingOtherwiseShowsTheError () throws Exception {
		Repos.run (dir, "svnadmin", "create", "empty");
		final MainWindow window = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		final File clone = new File (dir, "clone");
		window.getSvnCloneManager ().scheduleClone (new SvnUrl ("file://" + dir + "/empty"), clone, true, null);
		dialog ("Error");
		// A head clone that fails, or is ended as the window closes, takes away what it made.
		assertFalse (clone.exists ());
		window.getSvnCloneManager ().scheduleClone (new SvnUrl ("file://" + dir + "/empty"), clone, true, null);
		// Waiting until the directory exists makes the window close while the clone has already
		// made something.
		waitFor (clone::exists);
		// A failure told as the window closes or after (its commands ended at exit) shows nothing.
		ErrorReporter.report (new GitException ("ended"), false, window);
		window.getShell ().dispose ();
		assertFalse (clone.exists ());
		ErrorReporter.report (new GitException ("ended"), false, window);
		// Drains pending events so any dialog queued by the reports would open now.
		while (Display.getDefault ().readAndDispatch ()) {
		}
		// A failed command's details are its last lines, where it tells why it failed.
		final GitException failed = assertThrows (GitException.class, () -> SvnBridge.run (dir, null, null, List.of ("sh", "-c", "seq 25; exit 1")));
		assertEquals (IntStream.rangeClosed (16, 25).mapToObj (String::valueOf).toList (), failed.getDetails ());
	}

	@Test
	void aHeadCloneTakesOnlyAnEmptyDirectoryAndStartsNoneOnceTheWindowCloses () throws Exception {
		final String url = svnRepository (1);
		final MainWindow window = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		// A directory filled after it was chosen (here made a repository) is refused, and kept.
		final File clone = new File (dir, "clone");
		Git.init ().setDirectory (clone).call ().close ();
		window.getSvnCloneManager ().scheduleClone (new SvnUrl (url), clone, true, null);
		dialog ("Error");
		assertTrue (new File (clone, ".git/HEAD").isFile ());
		// Once the window closes, a clone still waiting starts no command, and makes nothing.
		window.getSvnCloneManager ().cancelAll ();
		window.getSvnCloneManager ().scheduleClone (new SvnUrl (url), new File (dir, "other"), true, null);
		dialog ("Error");
		assertFalse (new File (dir, "other").exists ());
		// A link pointing nowhere, chosen as the directory, is not the clone's to take away.
		final File dangling = new File (dir, "dangling");
		// The link's target doesn't exist, but the link itself does.
		Files.createSymbolicLink (dangling.toPath (), new File (dir, "nowhere").toPath ());
		final MainWindow next = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		next.getSvnCloneManager ().scheduleClone (new SvnUrl (url), dangling, true, null);
		dialog ("Error");
		assertTrue (Files.isSymbolicLink (dangling.toPath ()));
		// What is taken away goes with its links, and nothing they point to.
		Files.createDirectories (new File (dir, "made").toPath ());
		// made/up links back to the whole dir; deleting made must remove the link without
		// following it, which the repo directory still being there shows.
		Files.createSymbolicLink (new File (dir, "made/up").toPath (), dir.toPath ());
		FileUtils.delete (new File (dir, "made"));
		assertFalse (new File (dir, "made").exists ());
		assertTrue (new File (dir, "repo").isDirectory ());
	}

	@Test
	void anEmptyProgressRangeLeavesTheProgressUnknown () {
		// The manager is built with every argument null; only the task's progress is used here.
		final SvnCloneTask task = new SvnCloneTask (new RepositoryInfo (dir), null, null, new SvnCloneManager (null, null, null, null, null, null, null, null, null, null), null);
		// 100, 300, 500 give 0.5, 300 being halfway between 100 and 500; with all three equal to 7
		// there is no range and the progress is null.
		new CloneProgressListener (task).onProgress (100, 300, 500);
		assertEquals (0.5, task.getProgress ());
		new CloneProgressListener (task).onProgress (7, 7, 7);
		assertNull (task.getProgress ());
	}

	@Test
	void loadsRepositoriesAndDetailsForTheRepositoryView () throws Exception {
		final String url = svnRepository (1);
		final Shell shell = new Shell ();
		// A thread-safe list, since the view may be called off the test's thread while waitFor
		// reads it.
		final List<Object> loaded = new CopyOnWriteArrayList<Object> ();
		final RepositoryView view = new RepositoryView () {
			@Override
			public void setRepositories (SvnUrl queried, java.util.Collection repositories) {
				loaded.add (repositories.toString ());
			}

			@Override
			public void setRepository (SvnRepositoryInfo repository) {
				loaded.add (repository);
			}

			@Override
			public void setFiles (File file, List list) {
			}
		};
		final SvnAccess access = new SvnAccess (Settings::getInstance, null, null, new ArrayList<String> ());
		new SvnRepositoryListLoader (new SvnUrl (url), view, access, () -> shell).start ();
		new SvnRepositoryLoader (new SvnUrl (url + "/"), view, access, () -> shell).start ();
		// The missing path gives an Error dialog and adds nothing to loaded, so only two results
		// arrive: the listing and the root's details.
		new SvnRepositoryLoader (new SvnUrl (url + "/missing"), view, access, () -> shell).start ();
		dialog ("Error");
		waitFor (() -> loaded.size () == 2);
		// The root's listing gives branches, tags and trunk in that order.
		assertTrue (loaded.contains ("[" + url + "/branches, " + url + "/tags, " + url + "/trunk]"), loaded::toString);
		final SvnRepositoryInfo info = (SvnRepositoryInfo)loaded.stream ().filter (o -> o instanceof SvnRepositoryInfo).findFirst ().get ();
		// url + "/" is the repository root, in standard layout, at revision 2: the mkdir commit
		// plus one put.
		assertTrue (info.isRoot () && info.isStandardLayout ());
		assertEquals (2, info.getRevision ());
	}
}
