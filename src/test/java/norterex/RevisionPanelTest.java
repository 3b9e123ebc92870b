/*
 * Checks the history panel for one file. The repository commits f.txt, then an unrelated g.txt,
 * then changes f.txt and then removes it, so the history has three entries, newest first, and
 * leaves out the g.txt commit. Opening the oldest entry shows a window with the file's content at
 * that revision. Opening the removal instead shows a window titled Open File.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The history of a file, and opening it at a revision of that history.
 */
class RevisionPanelTest {
	@TempDir
	File dir;

	/**
	 * Disposes every shell after each test, so windows left by one test are not found by the next
	 * one's search.
	 */
	@AfterEach
	void close () {
		for (Shell shell : Display.getDefault ().getShells ())
			shell.dispose ();
	}

	/**
	 * Polls up to 300 times, with ChangesViewTest.flush run between tries, for a shell with the
	 * given title. It looks only one level below the top-level shells.
	 */
	private static Shell waitForShell (String title) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			for (Shell shell : Display.getDefault ().getShells ())
				for (Shell child : shell.getShells ())
					if (child.getText ().equals (title))
						return child;
			ChangesViewTest.flush ();
		}
		throw new AssertionError ("no window " + title);
	}

	@Test
	void historyListsTheFilesRevisionsAndOpenShowsItsContentAtOne () throws Exception {
		final File repo = new File (dir, "repo");
		try (Git git = Git.init ().setDirectory (repo).setInitialBranch ("master").call ()) {
			ChangesViewTest.commit (git, "f.txt", "one\n", "First");
			ChangesViewTest.commit (git, "g.txt", "other\n", "Other file");
			ChangesViewTest.commit (git, "f.txt", "two\n", "Second");
			git.rm ().addFilepattern ("f.txt").call ();
			git.commit ().setMessage ("Remove").call ();
		}
		final MainWindow window = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		final RevisionPanel panel = RevisionPanel.showHistory (window, repo, "f.txt");
		assertEquals ("History of f.txt", panel.getShell ().getText ());
		final List<RevisionItem> items = panel.getModel ().getItems ();
		assertEquals (List.of ("Remove", "Second", "First"), items.stream ().map (i -> i.getEntry ().getDescription ()).toList ());
		// The number counts only the file's own revisions: Remove is the third, although the
		// repository has four commits.
		assertEquals (3, ((RevisionEntry)items.get (0).getEntry ()).getNumber ());

		panel.setSelectedItems (List.of (items.get (2)));
		// A Selection event sent to the shell's second child opens the selected entry, as a click
		// would.
		panel.getShell ().getChildren ()[1].notifyListeners (org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event ());
		// The window title joins the file name and the entry's label with " @ ".
		final Shell file = waitForShell ("f.txt @ " + items.get (2).getEntry ().getLabel ());
		assertEquals ("one\n", ((StyledText)file.getChildren ()[0]).getText ());

		// the file is gone in the revision that removed it
		panel.setSelectedItems (List.of (items.get (0)));
		panel.getShell ().getChildren ()[1].notifyListeners (org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event ());
		waitForShell ("Open File");
	}
}
