/*
 * Tests three started-program behaviours: the repository warnings in the notification panel, the
 * bug report with its optional crash footprint, and the restart prompt. Before each test the
 * settings directory is pointed into a temporary folder, created, and logging is set up. Each test
 * starts the main window, or builds a Restarter directly, and waits on the SWT event loop. The
 * footprint test runs a local HTTP server that stores each POST body as a file. It checks the
 * report zip, the error dialog and the footprint file, then restores the reporter, system property
 * and server in a finally block.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.StoredConfig;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.miratra.color.gui.DisplayUtils;

import norterex.stubs.FootprintServer;

/**
 * Repository warnings, bug reports with crash footprints and the restart prompt, on a started
 * main window.
 */
class WarningsReportsRestartTest {
	@TempDir
	Path dir;
	private final Main main = new Main ();
	private final Display display = Display.getDefault ();
	private MainWindow window;

	@BeforeEach
	void start () throws Exception {
		// Must be set before AppLocation and Main read it, so every file the tests touch stays in
		// the temporary folder.
		System.setProperty ("norterex.settings", dir.resolve ("settings").toString ());
		final AppLocation location = AppLocation.create ("settings", AppDirs.getApplicationRoot ());
		FileUtils.mkdirs (location.getSettingsDir ());
		main.initLogging (location, "/norterex/log4j.properties");
	}

	@AfterEach
	void stop () {
		for (Shell shell : display.getShells ())
			shell.dispose ();
	}

	@Test
	void warningsOfARepositoryAndDoNotWarnAgain () throws Exception {
		window = main.start (dir.resolve ("settings").toFile ());
		final NotificationPanel panel = (NotificationPanel)window.getNotifier ();
		final File svn = dir.resolve ("svn").toFile ();
		Git.init ().setDirectory (svn).call ().close ();
		// Appends autocrlf=false and an svn-remote section to a new repository's config, which
		// should raise exactly two warnings.
		Files.writeString (svn.toPath ().resolve (".git/config"), "[core]\n\tautocrlf = false\n[svn-remote \"svn\"]\n\turl = file:///svn\n", StandardOpenOption.APPEND);
		RepositoryWarnings.check (svn, true, panel, window);
		// The two warnings are expected in this order, AutoCrlf before SvnClone; index 1 below is
		// the git-svn one.
		assertEquals (List.of (AutoCrlfWarning.class, SvnCloneWarning.class), panel.getActive ().stream ().map (Object::getClass).toList ());
		assertTrue (StartTest.text (panel.getActive ().get (1)).startsWith ("The repository has been cloned with command line git-svn."));

		final StyledText text = PreferencesTest.controls (panel, StyledText.class).get (1);
		final Event click = new Event ();
		// The click point is 2 pixels right of and below the top-left of the "Do not warn" link
		// text, so it falls inside the link's first character.
		final Point link = text.getLocationAtOffset (text.getText ().indexOf ("Do not warn"));
		click.x = link.x + 2;
		click.y = link.y + 2;
		text.notifyListeners (SWT.MouseUp, click);
		waitFor (() -> panel.getActive ().size () == 1);
		final StoredConfig config = Git.open (svn).getRepository ().getConfig ();
		// The default of true means this passes only if the key was actually written as false.
		assertFalse (config.getBoolean ("norterex", "warn-for-compatibility-mode", true));
		RepositoryWarnings.check (svn, true, panel, window);
		// Rechecking after "Do not warn" adds nothing: one warning was active before and one
		// remains.
		assertEquals (1, panel.getActive ().size ());

		// A .git file naming an admin directory elsewhere; a submodule naming another work tree.
		final File moved = Files.createDirectory (dir.resolve ("moved")).toFile ();
		// The work tree holds a .git file whose gitdir line names the admin directory of the svn
		// repository, outside this root.
		Files.writeString (moved.toPath ().resolve (".git"), "gitdir: " + svn.toPath ().resolve (".git"));
		final List<Notification> added = new ArrayList<Notification> ();
		RepositoryWarnings.check (moved, false, new StartTest.ListNotifier (added), window);
		assertTrue (StartTest.text (added.get (0)).startsWith ("For the repository at " + moved + " the .git-admin directory is not located below the repository root. This will make refreshing less efficient and external changes affecting only the .git/-admin"));

		try (Git main = Git.init ().setDirectory (dir.resolve ("main").toFile ()).call ()) {
			main.commit ().setMessage ("first").call ();
			main.submoduleAdd ().setURI (svn.toURI ().toString ()).setPath ("sub").call ().close ();
		}
		final Path subConfig = dir.resolve ("main/.git/modules/sub/config");
		// Rewriting the module config's relative work tree from sub to other makes the submodule
		// name a work tree it does not live in.
		Files.writeString (subConfig, Files.readString (subConfig).replace ("../../../sub", "../../../other"));
		added.clear ();
		RepositoryWarnings.check (dir.resolve ("main").toFile (), false, new StartTest.ListNotifier (added), window);
		// Only the mismatch warning is expected for the superproject; no others are raised.
		assertEquals (List.of (SubmoduleWorkTreeMismatchWarning.class), added.stream ().map (Object::getClass).toList ());
	}

	@Test
	void anExceptionOfTheUiGivesABugReportAndWithConsentAFootprint () throws Exception {
		final Path received = Files.createDirectory (dir.resolve ("received"));
		// Port 0 lets the system pick a free port, read back through getPort for the report URL.
		final FootprintServer server = new FootprintServer (new InetSocketAddress ("127.0.0.1", 0), received.toFile ());
		System.setProperty ("norterex.bugReport.url", "http://127.0.0.1:" + server.getPort () + "/");
		Files.createDirectories (dir.resolve ("settings"));
		// Crash report sending is allowed in the saved preferences, so the first exception should
		// also upload a footprint.
		Files.writeString (dir.resolve ("settings/settings.xml"), "<settings><preferences class=\"norterex.SettingsModel\"><crashReports class=\"norterex.CrashReportSettings\"><sendingAllowed>true</sendingAllowed></crashReports></preferences></settings>");
		window = main.start (dir.resolve ("settings").toFile ());
		DisplayUtils.configure (display);
		try {
			display.asyncExec (() -> {
				// The exception message "secret" is checked later to be absent from the uploaded
				// footprint.
				throw new IllegalStateException ("secret");
			});
			waitFor (() -> shell ("Internal Error") != null);
			// Report zips are named bug- plus 14 digits and written into the settings directory.
			final File[] zips = dir.resolve ("settings").toFile ().listFiles ((d, name) -> name.matches ("bug-\\d{14}\\.zip"));
			try (ZipFile zip = new ZipFile (zips[0])) {
				assertTrue (new String (zip.getInputStream (zip.getEntry ("bug.txt")).readAllBytes ()).contains ("java.lang.IllegalStateException"));
			}
			assertTrue (PreferencesTest.controls (shell ("Internal Error"), Label.class).get (1).getText ().contains (zips[0].toString ()));
			assertTrue (PreferencesTest.controls (shell ("Internal Error"), Text.class).get (0).getText ().contains ("-- BEGIN STACKTRACE --"));
			waitFor (() -> received.toFile ().list ().length == 1);
			final String footprint = Files.readString (received.toFile ().listFiles ()[0].toPath ());
			// The footprint carries HEADER and STACKTRACE sections with the exception class but
			// not its message.
			assertTrue (footprint.contains ("\nHEADER\n") && footprint.contains ("\nSTACKTRACE\njava.lang.IllegalStateException\n"));
			assertFalse (footprint.contains ("secret"));

			shell ("Internal Error").close ();
			// With consent withdrawn, the second error must still show a dialog but must not
			// upload a second footprint.
			BugReporter.setConsent (() -> false);
			display.asyncExec (() -> {
				throw new IllegalArgumentException ();
			});
			waitFor (() -> shell ("Internal Error") != null);
			// The second report, holding both exceptions, scrolls within a dialog of a bounded size.
			assertTrue (shell ("Internal Error").getSize ().y < 600, shell ("Internal Error").getSize ().toString ());
			// Waits long enough for a wrongly started upload to arrive before the file count is
			// asserted as still one.
			Thread.sleep (500);
			assertEquals (1, received.toFile ().list ().length);
		} finally {
			// The reporter is replaced by a no-op so later tests' exceptions do not reach this
			// test's dialog or server.
			DisplayUtils.setReporter (e -> {
			});
			System.clearProperty ("norterex.bugReport.url");
			server.stop ();
		}
	}

	@Test
	void theRestartPromptComesAfterTheDelayAndAgainAfterRemindLater () throws Exception {
		// Both delays are set to 1 before the Restarter is built, so the prompt and its reminder
		// come back quickly.
		System.setProperty ("norterex.restart.initialDelay", "1");
		System.setProperty ("norterex.restart.periodicalDelay", "1");
		final List<Runnable> scheduled = new ArrayList<Runnable> ();
		// scheduled::add records the runnable the Restart button hands over instead of running it,
		// and findLauncher is overridden so no real launcher needs to exist.
		final Restarter restarter = new Restarter (scheduled::add, AppLocation.create ("settings", AppDirs.getApplicationRoot ()), null) {
			@Override
			protected File findLauncher (File appRoot) {
				return dir.toFile ();
			}
		};
		restarter.requestRestart ("a reason");
		waitFor (() -> shell ("Restart") != null);
		assertTrue (PreferencesTest.controls (shell ("Restart"), Label.class).get (1).getText ().endsWith ("requires a restart.\n\na reason"));
		PreferencesTest.button (shell ("Restart"), "Remind Later").notifyListeners (SWT.Selection, new Event ());
		// After "Remind Later" the same dialog must appear again, shown by the periodical delay.
		waitFor (() -> shell ("Restart") != null);
		PreferencesTest.button (shell ("Restart"), "Restart").notifyListeners (SWT.Selection, new Event ());
		assertEquals (LauncherRunnable.class, scheduled.get (0).getClass ());
	}

	private void waitFor (BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis () + 15000;
		// Unlike the other tests' helpers, the deadline ends the loop silently; the assertion
		// after it evaluates the condition once more and fails if it is still false.
		while (!condition.getAsBoolean () && System.currentTimeMillis () < end) {
			if (!display.readAndDispatch ())
				Thread.sleep (20);
		}
		assertTrue (condition.getAsBoolean ());
	}

	private Shell shell (String title) {
		// Disposed shells are skipped; null when no open shell has this title.
		return Arrays.stream (display.getShells ()).filter (s -> !s.isDisposed () && s.getText ().equals (title)).findFirst ().orElse (null);
	}
}
