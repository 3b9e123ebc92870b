/*
 * Drives the preferences dialog and related startup behaviour through the real main window. The
 * settings folder, the JGit user home and a system property all point at a per-test temporary
 * folder. Tests find widgets by their visible text through the controls, button, label and field
 * helpers, fire selection events by hand with click, and pump the SWT event loop through waitFor
 * while checks of executables or the proxy run. Afterwards they read back what was saved, either
 * through a new ApplicationData on the same folder or through the written files.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.util.FS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The preferences as the main window's File menu opens them, on settings and a home directory of
 * the test's own.
 */
class PreferencesTest {
	/**
	 * One folder serves as the settings folder, as the user home for JGit, and as the place for
	 * repositories and scripts.
	 */
	@TempDir
	Path dir;
	/**
	 * The default proxy selector is kept so that stop can restore it after the proxy test.
	 */
	private final ProxySelector proxySelector = ProxySelector.getDefault ();
	private Display display;
	private MainWindow window;

	@BeforeEach
	void start () {
		// The settings property and the JGit user home both point at the temporary folder, so the
		// e-mail the dialog saves lands in a .gitconfig there rather than in the user's own home.
		System.setProperty ("norterex.settings", dir.toString ());
		FS.DETECTED.setUserHome (dir.toFile ());
		display = Display.getDefault ();
		window = new Main ().start (dir.toFile ());
	}

	@AfterEach
	void stop () {
		for (Shell shell : display.getShells ())
			shell.dispose ();
		ProxySelector.setDefault (proxySelector);
		// Only the proxy test sets the check URL, and clearing it stops it from reaching later
		// tests.
		System.clearProperty ("norterex.proxy.checkUrl");
	}

	@Test
	void pagesOpenFromTheMenuAndOkSavesWhatTheyShow () throws Exception {
		final File repo = dir.resolve ("repo").toFile ();
		Repos.git (repo, "a.txt").close ();
		window.addRepository (repo);
		openPreferences ();
		final Shell prefs = shell ("Preferences");
		final List<String> pages = new ArrayList<String> ();
		// Each top-level page is followed by its children, so the expected list reads in tree
		// order.
		for (TreeItem item : controls (prefs, org.eclipse.swt.widgets.Tree.class).get (0).getItems ()) {
			pages.add (item.getText ());
			for (TreeItem child : item.getItems ())
				pages.add (child.getText ());
		}
		assertEquals (List.of ("General", "Alias", "Executables", "Git", "Hosting", "Editors", "Repository", "Tools", "Cache", "Options", "Proxy", "License", "Crash Footprint"), pages);
		// Opening the preferences again while they are open must not create a second dialog.
		openPreferences ();
		assertEquals (1, shells ("Preferences").size ());
		assertNotNull (label (prefs, "Unlicensed"));

		// Each change is made on a different page: reopening, crash-footprint consent, the user
		// e-mail and a new tool with its command. OK then saves everything and closes the dialog.
		button (prefs, "Reopen the last used repositories on start").setSelection (false);
		final Button consent = button (prefs, "Automatically send 'crash footprints' after an internal error has occurred");
		assertFalse (consent.getSelection ());
		consent.setSelection (true);
		field (prefs, "E-mail:").setText ("tester@example.org");
		click (button (prefs, "Add"));
		field (prefs, "Command:").setText ("/bin/echo");
		click (button (prefs, "OK"));
		assertTrue (shells ("Preferences").isEmpty ());

		// A new ApplicationData rereads settings.xml, so the asserts check what was written rather
		// than the in-memory model.
		final ApplicationData saved = new ApplicationData (dir.toFile (), new HashSet<File> ());
		assertFalse (saved.getSettingsModel ().getGeneralSettings ().isReopenLastUsedRepositories ());
		assertTrue (saved.getSettingsModel ().getCrashReportSettings ().isSendingAllowed ());
		assertEquals ("/bin/echo", ((ToolDefinition)saved.getDebugSettings ().getTools ().get (0)).getCommand ());
		assertEquals ("tester@example.org", RepositoryConfig.loadUserConfig ().get ("user", "email"));
		// Closing the dialog stores its bounds in windows.xml.
		assertTrue (Files.readString (dir.resolve ("windows.xml")).contains ("preferences.bounds"));
		// reopening turned off, the next start opens none
		assertTrue (new Main ().start (dir.toFile ()).getRoots ().getRoots ().isEmpty ());
	}

	@Test
	void closingARepositoryWithCommitsToPushAsksFirst () throws Exception {
		final File origin = dir.resolve ("origin").toFile ();
		Repos.git (origin, "a.txt").close ();
		final File repo = dir.resolve ("repo").toFile ();
		try (Git git = Git.cloneRepository ().setURI (origin.toURI ().toString ()).setDirectory (repo).call ()) {
			Repos.commit (git, "b.txt");
		}
		window.addRepository (repo);
		// Loading the status first lets the program know that the clone has a commit its origin
		// lacks.
		window.getStatusProvider ().getStatus (window.getRoots ().getRoots ().get (0), true);
		// Entry 3 of menu bar item 2 closes the repository. With an unpushed commit it asks first
		// in a Close Repository dialog, and the root stays until Close is pressed.
		click (window.getShell ().getMenuBar ().getItem (2).getMenu ().getItem (3));
		assertEquals (1, window.getRoots ().getRoots ().size ());
		click (button (shell ("Close Repository"), "Close"));
		assertTrue (window.getRoots ().getRoots ().isEmpty ());
	}

	@Test
	void theSavedHgExecutableAndEditorSettingsAreUsed () throws Exception {
		final Path hg = dir.resolve ("hg.sh");
		// The wrapper appends its arguments to hg.log and hands them on to the real hg, so the log
		// shows which commands the program ran through the configured executable.
		Files.writeString (hg, "#!/bin/sh\necho \"$@\" >> " + dir.resolve ("hg.log") + "\nexec hg \"$@\"\n");
		hg.toFile ().setExecutable (true);
		// settings.xml is written before a second window starts, and that window picks up the hg
		// executable and a tab width of 7.
		Files.writeString (dir.resolve ("settings.xml"), "<settings><preferences class=\"norterex.SettingsModel\"><hg class=\"norterex.HgExecutableSetting\"><executable>" + hg + "</executable></hg><textEditors class=\"norterex.TextEditorSettings\"><tabWidth>7</tabWidth></textEditors></preferences></settings>");
		window = new Main ().start (dir.toFile ());
		assertTrue (controls (window.getShell (), StyledText.class).stream ().anyMatch (text -> text.getTabs () == 7));
		final File repo = Repos.hg (dir.resolve ("h").toFile ());
		window.getBranchesView ().show (repo);
		AnnotateViewImpl.annotate (window, repo, "h.txt");
		// Waits for both the annotate window and the loaded branch model, so both commands have
		// run before the log is read.
		waitFor (() -> shells ("Annotate h.txt - h").stream ().anyMatch (Shell::isVisible) && ((TagViewModel)window.getBranchesView ().getModel ()).isLoaded ());
		final String log = Files.readString (dir.resolve ("hg.log"));
		assertTrue (log.contains ("branches -T") && log.contains ("debugindex"), log);
	}

	@Test
	void emptyExecutablesKeepTheDialogOpenAndCancelWritesNothing () throws Exception {
		openPreferences ();
		final Shell prefs = shell ("Preferences");
		field (prefs, "E-mail:").setText ("cancelled@example.org");
		// An empty Git path and a blank Hg path leave no executable at all, which the dialog
		// reports instead of closing.
		field (prefs, "Git:").setText ("");
		field (prefs, "Hg:").setText (" ");
		click (button (prefs, "OK"));
		assertNotNull (label (display, "Please specify either the 'git' or 'hg' executable."));
		assertFalse (prefs.isDisposed ());
		click (button (prefs, "Cancel"));
		// Cancel writes neither settings.xml nor .gitconfig, and reopening the dialog shows the
		// e-mail field empty again.
		assertFalse (Files.exists (dir.resolve ("settings.xml")));
		assertFalse (Files.exists (dir.resolve (".gitconfig")));
		openPreferences ();
		assertEquals ("", field (shell ("Preferences"), "E-mail:").getText ());
	}

	@Test
	void changedExecutablesAreRunGitFirstAndOnlyWorkingOnesAreSaved () throws Exception {
		final Path fake = dir.resolve ("fake");
		// The fake script answers any call with one line of text and passes for neither Git nor
		// Hg, while git is a link to /usr/bin/git.
		Files.writeString (fake, "#!/bin/sh\necho fake 1.0\n");
		fake.toFile ().setExecutable (true);
		final Path git = Files.createSymbolicLink (dir.resolve ("git"), Path.of ("/usr/bin/git"));
		openPreferences ();
		final Shell prefs = shell ("Preferences");
		field (prefs, "Git:").setText (fake.toString ());
		field (prefs, "Hg:").setText (fake.toString ());
		// With both paths fake, only the Git error appears, because Git is checked first and the
		// Hg check has not run yet.
		click (button (prefs, "OK"));
		waitFor (() -> label (display, fake + " is not a valid Git executable.") != null);
		assertNull (label (display, fake + " is not a valid Hg executable."));
		assertFalse (prefs.isDisposed ());

		field (prefs, "Git:").setText (git.toString ());
		click (button (prefs, "OK"));
		waitFor (() -> label (display, fake + " is not a valid Hg executable.") != null);
		// Clearing Hg is accepted because a working Git is set. The saved settings hold the link
		// path as given and no Hg executable.
		field (prefs, "Hg:").setText ("");
		click (button (prefs, "OK"));
		waitFor (prefs::isDisposed);
		final SettingsModel saved = new ApplicationData (dir.toFile (), new HashSet<File> ()).getSettingsModel ();
		assertEquals (git.toFile (), saved.getGitExecutableSetting ().getExecutable ());
		assertNull (saved.getHgExecutableSetting ().getExecutable ());
	}

	@Test
	void theProxyIsCheckedThroughItselfAndRejectedCredentialsKeepTheDialogOpen () throws Exception {
		final List<String> requests = new ArrayList<String> ();
		final int[] status = {407};
		// Port 0 lets the system choose a free port. The handler records the requested URI with
		// its Proxy-Authorization header and answers with the status held in status[0] and no
		// body.
		final HttpServer proxy = HttpServer.create (new InetSocketAddress ("127.0.0.1", 0), 0);
		proxy.createContext ("/", exchange -> {
			requests.add (exchange.getRequestURI () + " " + exchange.getRequestHeaders ().getFirst ("Proxy-Authorization"));
			exchange.sendResponseHeaders (status[0], -1);
			exchange.close ();
		});
		proxy.start ();
		try {
			// The check URL names port 9 on the loopback address, but the request goes through the
			// proxy, which receives the full URL and answers for it.
			System.setProperty ("norterex.proxy.checkUrl", "http://127.0.0.1:9/check");
			openPreferences ();
			final Shell prefs = shell ("Preferences");
			field (prefs, "Host:").setText ("127.0.0.1");
			// The port spinner is the one whose maximum is 65535.
			controls (prefs, org.eclipse.swt.widgets.Spinner.class).stream ().filter (s -> s.getMaximum () == 65535).findFirst ().get ().setSelection (proxy.getAddress ().getPort ());
			field (prefs, "User (optional):").setText ("u");
			field (prefs, "Password:").setText ("p");
			click (button (prefs, "OK"));
			// A 407 answer counts as a failed check, so the dialog stays open after exactly one
			// request with the credentials reached the proxy.
			waitFor (() -> label (display, "norterex could not connect through the proxy.") != null);
			assertFalse (prefs.isDisposed ());
			assertEquals (List.of ("http://127.0.0.1:9/check Basic dTpw"), requests);

			// With 200 the next check passes, the dialog closes and the host is saved.
			status[0] = 200;
			click (button (prefs, "OK"));
			waitFor (prefs::isDisposed);
			assertEquals (2, requests.size ());
			assertEquals ("127.0.0.1", new ApplicationData (dir.toFile (), new HashSet<File> ()).getSettingsModel ().getProxySettings ().getHost ());
		} finally {
			proxy.stop (0);
		}
	}

	@Test
	void generalSettingsAndRecentChoicesPersistAndAnUnreadableFileGivesDefaults () throws Exception {
		final ApplicationData data = new ApplicationData (dir.toFile (), new HashSet<File> ());
		final RecentProjects recent = data.getSettingsModel ().getRecentProjects ();
		// i % 11 adds r0 to r10 and then r0 again. The assertions expect the newest ten entries
		// with r0 moved to the front, so the list reads r0, then r10, r9 and on down to r2, with
		// r1 dropped.
		for (int i = 0; i < 12; i++)
			recent.addClonedUrl ("https://host/r" + i % 11);
		recent.setLastSvnUseStandardLayout (false);
		recent.setLastProjectDirectory (new File ("projects"));
		data.getSettingsModel ().getGeneralSettings ().setShowWarningUnpushedChanges (false);
		data.save (data.getSettingsFile ());

		final RecentProjects read = new ApplicationData (dir.toFile (), new HashSet<File> ()).getSettingsModel ().getRecentProjects ();
		assertEquals (10, read.getLastClonedUrls ().size ());
		assertEquals (List.of ("https://host/r0", "https://host/r10", "https://host/r9"), read.getLastClonedUrls ().subList (0, 3));
		assertFalse (read.isLastSvnUseStandardLayout ());
		// The relative folder comes back as an absolute file.
		assertEquals (new File ("projects").getAbsoluteFile (), read.getLastProjectDirectory ());
		final String xml = Files.readString (dir.resolve ("settings.xml"));
		assertTrue (xml.contains ("<showWarningUpushedChanges>false</showWarningUpushedChanges>"));

		// An older file names the config defaults "projectDefaults".
		Files.writeString (dir.resolve ("settings.xml"), xml.replace ("<reopenLastUsedRepositories>", "<projectDefaults class=\"norterex.ConfigDefaults\"><entries><item>core.autocrlf=input</item></entries></projectDefaults><reopenLastUsedRepositories>"));
		final GeneralSettings general = new ApplicationData (dir.toFile (), new HashSet<File> ()).getSettingsModel ().getGeneralSettings ();
		assertEquals (List.of ("core.autocrlf=input"), general.getConfigDefaults ().getEntries ());
		assertFalse (general.isShowWarningUnpushedChanges ());

		// A root element that is never closed cannot be parsed, so defaults are used, the file is
		// reported in the corrupt set and a settings.xml.bak is made.
		Files.writeString (dir.resolve ("settings.xml"), "<settings>");
		final Set<File> corrupt = new HashSet<File> ();
		assertTrue (new ApplicationData (dir.toFile (), corrupt).getSettingsModel ().getGeneralSettings ().isShowWarningUnpushedChanges ());
		assertEquals (Set.of (dir.resolve ("settings.xml").toFile ()), corrupt);
		assertTrue (Files.exists (dir.resolve ("settings.xml.bak")));
	}

	private void openPreferences () {
		// Entry 0 of the File menu opens the preferences.
		click (window.getFileMenu ().getItem (0));
	}

	private static void click (org.eclipse.swt.widgets.Widget widget) {
		// Fires the selection listeners directly, because setting a control's state from code
		// sends no event.
		widget.notifyListeners (SWT.Selection, new org.eclipse.swt.widgets.Event ());
	}

	private void waitFor (BooleanSupplier condition) throws InterruptedException {
		// Polls for up to 30 seconds and fails with "timed out" after that. When no event is
		// pending it sleeps 5 ms and checks again, so results posted from other threads are seen.
		final long end = System.currentTimeMillis () + 30000;
		while (!condition.getAsBoolean ()) {
			assertTrue (System.currentTimeMillis () < end, "timed out");
			if (!display.readAndDispatch ())
				Thread.sleep (5);
		}
	}

	private List<Shell> shells (String title) {
		final List<Shell> result = new ArrayList<Shell> ();
		// Matches the exact title across all shells of the display.
		for (Shell shell : display.getShells ()) {
			if (shell.getText ().equals (title))
				result.add (shell);
		}
		return result;
	}

	private Shell shell (String title) {
		// Throws if no shell has the title, so a missing dialog fails the test at once.
		return shells (title).get (0);
	}

	/**
	 * Searches depth-first through nested composites in child order, and a matching composite is
	 * both added and searched.
	 */
	static <T extends Control> List<T> controls (Composite parent, Class<T> type) {
		final List<T> result = new ArrayList<T> ();
		for (Control child : parent.getChildren ()) {
			if (type.isInstance (child))
				result.add (type.cast (child));
			if (child instanceof Composite)
				result.addAll (controls ((Composite)child, type));
		}
		return result;
	}

	static Button button (Shell shell, String text) {
		// Returns the first button whose text matches exactly and fails if there is none.
		return controls (shell, Button.class).stream ().filter (b -> b.getText ().equals (text)).findFirst ().get ();
	}

	private static Label label (Composite parent, String text) {
		// Matches by substring and returns null when no label contains the text, which lets tests
		// assert that a message is absent.
		return controls (parent, Label.class).stream ().filter (l -> l.getText ().contains (text)).findFirst ().orElse (null);
	}

	private static Label label (Display display, String text) {
		// Searches every shell, so a message in any open dialog is found.
		for (Shell shell : display.getShells ()) {
			if (label (shell, text) != null)
				return label (shell, text);
		}
		return null;
	}

	/**
	 * The text field right of the first label with the text.
	 */
	private static Text field (Shell shell, String label) {
		// The label text must match exactly. The control that follows it among its parent's
		// children is taken as the field, and the cast fails if that control is not a Text.
		final Label name = controls (shell, Label.class).stream ().filter (l -> l.getText ().equals (label)).findFirst ().get ();
		final Control[] siblings = name.getParent ().getChildren ();
		return (Text)siblings[List.of (siblings).indexOf (name) + 1];
	}
}
