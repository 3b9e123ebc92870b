/*
 * Tests the Tools menu of the main window against five tools written into a fresh settings.xml
 * before each test: echo, cat and pwd commands whose arguments use the repository and selection
 * placeholders. Each test starts the program on a temporary directory, adds real Git repositories,
 * and fires menu events by hand. It then waits on the SWT event loop until the expected text
 * reaches the output view or a message label appears. The helpers read the menu's enabled states
 * in tool order, run a tool by its label, and poll with a 30-second limit.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Tools menu of the main window on tools defined in settings.xml, run on real repositories.
 */
class ToolsTest {
	@TempDir
	Path dir;
	private Display display;
	private MainWindow window;

	@BeforeEach
	void start () throws Exception {
		// Items are written in the order Root, List, Sel, Repo, Pwd, which is the order of the
		// booleans that enabled() returns.
		String tools = "";
		for (String[] tool : new String[][] {{"Root", "/bin/echo", "root ${repositoryRootPath}"}, {"List", "/bin/cat", "${selectionFile}"}, {"Sel", "/bin/echo", "sel ${selection}"}, {"Repo", "/bin/echo", "repo ${repository}"}, {"Pwd", "/bin/pwd", ""}})
			tools += "<item class=\"norterex.ToolDefinition\"><name>" + tool[0] + "</name><command>" + tool[1] + "</command><arguments>" + tool[2] + "</arguments></item>";
		Files.writeString (dir.resolve ("settings.xml"), "<settings><tools class=\"norterex.DebugSettings\"><tools>" + tools + "</tools></tools></settings>");
		// Points the settings lookup at the temporary directory, so the settings.xml written above
		// is the one loaded.
		System.setProperty ("norterex.settings", dir.toString ());
		display = Display.getDefault ();
		window = new Main ().start (dir.toFile ());
	}

	@AfterEach
	void stop () {
		for (Shell shell : display.getShells ())
			shell.dispose ();
	}

	@Test
	void toolsRunOnTheSelectedRootOrFilesAndPrintToTheOutputView () throws Exception {
		final File repo = dir.resolve ("repo").toFile ();
		Repos.git (repo, "a.txt", "b.txt").close ();
		// With no repository open, all five tools are disabled.
		assertEquals ("[false, false, false, false, false]", enabled ().toString ());
		window.addRepository (repo);
		assertEquals ("[true, true, true, true, true]", enabled ().toString ());
		for (String tool : new String[] {"Root", "Sel", "Repo"})
			run (tool);
		// Matched as a substring of the text of every Text control in the main shell, so earlier
		// output may precede it.
		expect ("Tool Root\n> /bin/echo root " + repo + "\nroot " + repo + "\nExit code 0\n> /bin/echo sel " + repo + "\nsel " + repo + "\nExit code 0\nTool Repo\n> /bin/echo repo " + repo + "\nrepo " + repo + "\nExit code 0");
		// files selected in the files view: a repository tool is off for files, single-item tools for two
		Files.writeString (new File (repo, "a.txt").toPath (), "changed");
		Files.writeString (new File (repo, "b.txt").toPath (), "changed");
		// Asks for a fresh status of the first root after both files changed; draining the queue
		// below lets the files view show the two modified files before rows are selected.
		window.getStatusProvider ().getStatus (window.getRoots ().getRoots ().get (0), true);
		while (display.readAndDispatch ())
			;
		// The files view's second child is taken to be its file table.
		final Table table = (Table)window.getFilesView ().getChildren ()[1];
		table.setSelection (0);
		// Setting the selection programmatically sends no Selection event in SWT, so it is fired
		// by hand; the same holds for each notifyListeners call in these tests.
		table.notifyListeners (SWT.Selection, null);
		// One file selected: Repo, the fourth item, is off because it takes a repository, not
		// files.
		assertEquals ("[true, true, true, false, true]", enabled ().toString ());
		table.setSelection (new int[] {0, 1});
		table.notifyListeners (SWT.Selection, null);
		// Two files selected: Sel also turns off, while List, which reads a file of the selected
		// paths, stays on.
		assertEquals ("[true, true, false, false, true]", enabled ().toString ());
		run ("List");
		expect ("\n" + repo + "/a.txt\n" + repo + "/b.txt\nExit code 0");
		// a tool runs in the repository root, after asking when the options say so
		ApplicationData.getCurrent ().getGeneralOptions ().getMiscOptions ().setConfirmToolRun (true);
		run ("Pwd");
		// With confirmation on, the run first waits for a prompt whose label starts with the tool
		// name.
		label ("Run Pwd?");
		for (Shell shell : display.getShells ())
			if (shell.getText ().equals ("Run Tool"))
				PreferencesTest.button (shell, "Run").notifyListeners (SWT.Selection, null);
		// pwd printing the repository path shows the tool ran with the repository root as its
		// working directory.
		expect ("Tool Pwd\n> /bin/pwd\n" + repo + "\nExit code 0");
	}

	@Test
	void toolsRefuseAnEmptyRepositoryOrOneWithoutHead () throws Exception {
		final File empty = dir.resolve ("empty").toFile ();
		// A freshly initialised repository with no commits.
		Git.init ().setDirectory (empty).call ().close ();
		window.addRepository (empty);
		run ("Root");
		label ("The repository is empty.");
		final File noHead = dir.resolve ("nohead").toFile ();
		try (Git git = Repos.git (noHead, "a.txt")) {
			// HEAD is made a symbolic ref to a branch that does not exist, so it resolves to no
			// commit.
			git.getRepository ().updateRef (Constants.HEAD).link ("refs/heads/gone");
		}
		window.addRepository (noHead);
		run ("Root");
		label ("HEAD does not point to a valid commit.");
		// Gives any wrongly started tool time to print before the queue is drained and the output
		// is checked to be empty.
		Thread.sleep (300);
		waitFor (() -> !display.readAndDispatch ());
		assertEquals ("", output ());
	}

	@Test
	void aCorruptConfigShowsAnErrorWhenTheRepositoryIsAdded () throws Exception {
		final File repo = dir.resolve ("repo").toFile ();
		Repos.git (repo, "a.txt").close ();
		// An unterminated section header makes the Git config unparseable.
		Files.writeString (new File (repo, ".git/config").toPath (), "[core\n");
		window.getRoots ().addRoot (repo, window);
		label ("Could not read repository configuration!");
	}

	private List<Boolean> enabled () {
		final List<Boolean> result = new ArrayList<Boolean> ();
		for (MenuItem item : toolsMenu ().getItems ())
			result.add (item.getEnabled ());
		return result;
	}

	private Menu toolsMenu () {
		for (MenuItem item : window.getShell ().getMenuBar ().getItems ()) {
			if (item.getText ().equals ("&Tools")) {
				// Sends Show so that the menu's show listeners run first and refresh each item's
				// enabled state before it is read.
				item.getMenu ().notifyListeners (SWT.Show, null);
				return item.getMenu ();
			}
		}
		// Reached only when the menu bar has no item labelled "&Tools".
		throw new AssertionError ();
	}

	private void run (String tool) {
		for (MenuItem item : toolsMenu ().getItems ()) {
			// Every item with this label is selected, not just the first.
			if (item.getText ().equals (tool))
				item.notifyListeners (SWT.Selection, null);
		}
	}

	private void expect (String output) throws InterruptedException {
		waitFor (() -> output ().contains (output));
	}

	private String output () {
		String result = "";
		for (Text text : PreferencesTest.controls (window.getShell (), Text.class))
			result += text.getText ();
		return result;
	}

	private void label (String text) throws Exception {
		waitFor (() -> {
			for (Shell shell : display.getShells ()) {
				// Labels in every open shell are searched, and a prefix match is enough, so a
				// message with more text after it still counts.
				if (PreferencesTest.controls (shell, Label.class).stream ().anyMatch (l -> l.getText ().startsWith (text)))
					return true;
			}
			return false;
		});
	}

	private void waitFor (BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis () + 30000;
		while (!condition.getAsBoolean ()) {
			// Fails only after 30 seconds without the condition; while no event is pending it
			// sleeps 5 ms instead of spinning.
			assertTrue (System.currentTimeMillis () < end, "timed out");
			if (!display.readAndDispatch ())
				Thread.sleep (5);
		}
	}
}
