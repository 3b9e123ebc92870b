/*
 * Drives a real MainWindow on the default display. Each test builds repositories in a temporary
 * directory with JGit or the hg command and shows them in the branches view. It then waits for the
 * view's model to finish loading and reads the table rows, fonts, links and any open dialogs. Menu
 * actions are fired by sending Show and Selection events straight to the widgets, so no real input
 * is needed. All shells are disposed after each test.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The branches view and Mercurial's annotate, as the main window holds them, on repositories made
 * with JGit and hg.
 */
class BranchesViewTest {
	@TempDir
	File dir;
	private MainWindow window;

	@AfterEach
	void close () {
		for (Shell shell : Display.getDefault ().getShells ())
			shell.dispose ();
	}

	/**
	 * Runs hg in the repository with a fixed committer, and fails the test unless the exit code is
	 * 0. Its output goes to the test's own streams.
	 */
	static void hg (File repo, String... args) throws Exception {
		final List<String> command = new ArrayList<String> (List.of ("hg", "--cwd", repo.getPath ()));
		command.addAll (List.of (args));
		final ProcessBuilder builder = new ProcessBuilder (command).inheritIO ();
		builder.environment ().put ("HGUSER", "Ann <ann@example.org>");
		assertEquals (0, builder.start ().waitFor ());
	}

	static void write (File repo, String file, String text) throws Exception {
		Files.writeString (new File (repo, file).toPath (), text);
	}

	/**
	 * A Git repository whose single commit on main also carries the branch dev and the tag v1, so
	 * the view lists dev, main and v1.
	 */
	private File gitRepo () throws Exception {
		final File repo = new File (dir, "git");
		try (Git git = Git.init ().setDirectory (repo).setInitialBranch ("main").call ()) {
			write (repo, "a.txt", "a");
			git.add ().addFilepattern ("a.txt").call ();
			git.commit ().setMessage ("one").call ();
			git.branchCreate ().setName ("dev").call ();
			git.tag ().setName ("v1").call ();
		}
		return repo;
	}

	/**
	 * Creates and opens the window on first use, then shows the repository and waits for its list.
	 */
	private Table show (File repo) throws Exception {
		if (window == null) {
			window = new MainWindow (dir, new HashSet<File> ());
			window.open ();
		}
		window.getBranchesView ().show (repo);
		return loaded ();
	}

	/**
	 * Flushes events up to 300 times until the model reports that it has loaded. It returns the
	 * table even if loading never finished, and leaves the assertions to fail.
	 */
	private Table loaded () throws Exception {
		final Table table = find (window.getBranchesView (), Table.class).get (0);
		for (int i = 0; i < 300 && !((TagViewModel)window.getBranchesView ().getModel ()).isLoaded (); i++)
			ChangesViewTest.flush ();
		return table;
	}

	/**
	 * Depth-first with parents before children, so index 0 is the first match in widget order.
	 */
	static <T> List<T> find (Control control, Class<T> type) {
		final List<T> found = new ArrayList<T> ();
		if (type.isInstance (control))
			found.add (type.cast (control));
		if (control instanceof org.eclipse.swt.widgets.Composite composite)
			for (Control child : composite.getChildren ())
				found.addAll (find (child, type));
		return found;
	}

	static List<String> names (Table table) {
		final List<String> names = new ArrayList<String> ();
		for (TableItem item : table.getItems ())
			names.add (item.getText (0));
		return names;
	}

	/**
	 * Only visible shells count, so a hidden dialog with the same title is skipped.
	 */
	private static Shell dialog (String title) {
		for (Shell shell : Display.getDefault ().getShells ())
			if (title.equals (shell.getText ()) && shell.isVisible ())
				return shell;
		throw new AssertionError ("no dialog " + title);
	}

	/**
	 * Selects the row, then sends Show so the menu's show listeners run for that selection before
	 * an item is chosen.
	 */
	private static void menu (Table table, int row, String text) {
		table.setSelection (row);
		table.getMenu ().notifyListeners (SWT.Show, null);
		choose (table, text);
	}

	/**
	 * Fires every item with that text, asserting that each is enabled. If no item has the text,
	 * nothing is fired.
	 */
	private static void choose (Table table, String text) {
		for (MenuItem item : table.getMenu ().getItems ())
			if (item.getText ().equals (text)) {
				assertTrue (item.isEnabled ());
				item.notifyListeners (SWT.Selection, null);
			}
	}

	@Test
	void gitBranchesAndTagsAreListedWithTheHeadBoldAndItsLink () throws Exception {
		final Table table = show (gitRepo ());
		assertEquals (List.of ("dev", "main", "v1"), names (table));
		// The second column of the head row holds a seven-character abbreviated id and a date.
		assertTrue (table.getItem (1).getText (1).matches ("Head Changeset: \\w{7} Date: .+"));
		// main is row 1 after dev, and it is bold as the checked-out branch.
		assertEquals (SWT.BOLD, table.getItem (1).getFont (0).getFontData ()[0].getStyle ());
		final Link link = find (window.getBranchesView (), Link.class).get (0);
		assertEquals ("<a href=\"branch://main\">main</a>  ", link.getText ());
		// showLink selects the listed ref and returns false for one that is not listed.
		assertTrue (window.getBranchesView ().showLink ("branch://dev"));
		assertEquals (0, table.getSelectionIndex ());
		assertFalse (window.getBranchesView ().showLink ("bookmark://none"));
	}

	@Test
	void mercurialListsBranchesBookmarksRemoteBranchesTheNewCurrentBranchAndTagsNewestFirst () throws Exception {
		final File up = new File (dir, "up");
		up.mkdirs ();
		hg (up, "init");
		write (up, "a.txt", "a\n");
		// Fixed dates order the tags: new (3000000) is later than old (2000000), so it is listed
		// before it.
		hg (up, "commit", "-A", "-m", "one", "-d", "1000000 0");
		hg (up, "tag", "-d", "2000000 0", "old");
		hg (up, "tag", "-d", "3000000 0", "new");
		final File repo = new File (dir, "hg");
		hg (dir, "clone", up.getPath (), repo.getPath ());
		// Pulls with remotenames enabled so that default/default appears as a remote branch.
		hg (repo, "pull", "--config", "extensions.remotenames=");
		hg (repo, "bookmark", "mark");
		// topic is a new branch with no commit yet, and it becomes the current one.
		hg (repo, "branch", "topic");
		hg (repo, "tag", "-l", "here");
		final Table table = show (repo);
		// Expected order: branch, bookmark, remote branch, the new current branch, then tags
		// newest first, led by the local tag here.
		assertEquals (List.of ("default", "mark", "default/default", "topic", "here", "new", "old"), names (table));
		// The bookmark row is italic and the current branch row is bold.
		assertEquals (SWT.ITALIC, table.getItem (1).getFont (0).getFontData ()[0].getStyle ());
		assertEquals (SWT.BOLD, table.getItem (3).getFont (0).getFontData ()[0].getStyle ());
		assertTrue (window.getBranchesView ().showLink ("bookmark://mark"));
		assertEquals (1, table.getSelectionIndex ());
	}

	@Test
	void aMercurialFailureShowsAnErrorAndAnEmptyList () throws Exception {
		final File repo = new File (dir, "bad");
		new File (repo, ".hg").mkdirs ();
		// hg refuses a repository whose requires file lists a feature it does not know.
		write (repo, ".hg/requires", "unknown-feature\n");
		final Table table = show (repo);
		assertEquals (0, table.getItemCount ());
		// The error dialog's second label holds the message.
		assertTrue (find (dialog ("Error"), Label.class).get (1).getText ().contains ("unknown-feature"));
	}

	@Test
	void theNameDialogRefusesTakenNamesButKeepsARenamedBranchsOwnName () throws Exception {
		final File repo = gitRepo ();
		Table table = show (repo);
		// Row 0 is dev.
		menu (table, 0, "Rename Branch...");
		Shell shell = dialog ("Rename Branch");
		final Text text = find (shell, Text.class).get (0);
		final Button ok = find (shell, Button.class).get (0);
		// OK is enabled before any edit.
		assertTrue (ok.isEnabled ());
		text.setText ("main");
		assertFalse (ok.isEnabled ());
		assertEquals ("A branch with this name already exists. Use a different name.", find (shell, Label.class).get (0).getText ());
		text.setText ("topic");
		ok.notifyListeners (SWT.Selection, null);
		table = loaded ();
		assertEquals (List.of ("main", "topic", "v1"), names (table));
		// Reloading before the next menu action makes that action wait for the list. The loaded
		// call then lets it run and open its dialog.
		window.getBranchesView ().show (repo);
		menu (table, 0, "New Branch...");
		loaded ();
		shell = dialog ("New Branch");
		find (shell, Text.class).get (0).setText ("main");
		assertFalse (find (shell, Button.class).get (0).isEnabled ());
		find (shell, Text.class).get (0).setText ("feature");
		find (shell, Button.class).get (0).notifyListeners (SWT.Selection, null);
		// Row 0 is now feature. Confirming the rename dialog unchanged keeps that name, so the
		// list stays the same.
		menu (loaded (), 0, "Rename Branch...");
		find (dialog ("Rename Branch"), Button.class).get (0).notifyListeners (SWT.Selection, null);
		assertEquals (List.of ("feature", "main", "topic", "v1"), names (loaded ()));
		// Only the main window remains, so every dialog was closed.
		assertEquals (1, Display.getDefault ().getShells ().length);
	}

	@Test
	void aTagDeletedWhileTheListLoadsIsDeletedOnceItHasLoaded () throws Exception {
		final File repo = gitRepo ();
		final Table table = show (repo);
		table.setSelection (2);
		table.getMenu ().notifyListeners (SWT.Show, null);
		// Reloading first makes Delete Tag wait. Once the list has loaded, v1 is gone.
		window.getBranchesView ().show (repo);
		choose (table, "Delete Tag");
		assertEquals (List.of ("dev", "main"), names (loaded ()));
		try (Git git = Git.open (repo)) {
			git.tag ().setName ("v2").call ();
			window.getBranchesView ().show (repo);
			// The delete waits during the reload, so right after the call v2 is still the only
			// tag.
			window.getBranchesView ().deleteTag (new TagRef ("v2", 0));
			assertEquals (1, git.tagList ().call ().size ());
		}
		// Once loaded, the waiting delete has run and v2 is gone.
		assertEquals (List.of ("dev", "main"), names (loaded ()));
		// A second delete finds no v2 and shows the no-longer-there error.
		window.getBranchesView ().deleteTag (new TagRef ("v2", 0));
		assertEquals ("The tag can not be deleted: it is no longer there.", find (dialog ("Delete Tag"), Label.class).get (1).getText ());
	}

	@Test
	void actionsWaitingForTheListAreDroppedWhenAnotherRepositoryIsShown () throws Exception {
		final File repo = gitRepo ();
		final File other = new File (dir, "other");
		try (Git git = Repos.git (other, "b.txt")) {
			git.tag ().setName ("v1").call ();
		}
		final Table table = show (repo);
		table.setSelection (2);
		table.getMenu ().notifyListeners (SWT.Show, null);
		// Both of the following actions wait behind this reload.
		window.getBranchesView ().show (repo);
		choose (table, "Delete Tag");
		choose (table, "New Branch...");
		// Switching repositories drops both waiting actions: other's list appears and no dialog
		// opens.
		window.getBranchesView ().show (other);
		assertEquals (List.of ("main", "v1"), names (loaded ()));
		assertEquals (1, Display.getDefault ().getShells ().length);
	}

	@Test
	void annotateShowsEachLineWithItsRevisionAcrossARename () throws Exception {
		final File repo = new File (dir, "hg");
		repo.mkdirs ();
		hg (repo, "init");
		write (repo, "a.txt", "one\ntwo\n");
		hg (repo, "commit", "-A", "-m", "one");
		// The move plus an added line checks that annotate follows the rename, so the first two
		// lines keep revision 0.
		hg (repo, "mv", "a.txt", "b.txt");
		write (repo, "b.txt", "one\ntwo\nthree\n");
		hg (repo, "commit", "-m", "two");
		window = new MainWindow (dir, new HashSet<File> ());
		AnnotateViewImpl.annotate (window, repo, "b.txt");
		// A missing file should give an error dialog.
		AnnotateViewImpl.annotate (window, repo, "none.txt");
		// Waits for two visible shells, the annotate window and the error dialog. The main window
		// is never opened in this test.
		for (int i = 0; i < 300 && Arrays.stream (Display.getDefault ().getShells ()).filter (Shell::isVisible).count () < 2; i++)
			ChangesViewTest.flush ();
		final Table table = find (dialog ("Annotate b.txt - hg"), Table.class).get (0);
		// The text before the colon in column 0 is the revision number.
		assertEquals (List.of ("0", "0", "1"), List.of (table.getItem (0).getText (0).split (":")[0], table.getItem (1).getText (0).split (":")[0], table.getItem (2).getText (0).split (":")[0]));
		assertEquals ("three", table.getItem (2).getText (3));
		assertEquals ("Can not find file 'none.txt'.", find (dialog ("Error"), Label.class).get (1).getText ());
	}
}
