/*
 * Builds real Git and Mercurial working trees in a temporary folder, opens each in a fresh main
 * window and checks the files view's table rows, its option toggles and the buttons its selection
 * enables. Each test goes through show, which starts the window on a settings folder inside the
 * temporary folder and loads the repository's status. The tests then read the table through rows
 * and flip options through toggle. Both helpers find widgets by child position: the view's first
 * child is the bar of option buttons, actions and the hidden-count label, and its second child is
 * the table.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jgit.api.Git;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The files view as the main window holds it, following the root selected in the directories view.
 */
class FilesViewTest {
	/**
	 * JUnit gives each test a new empty folder, and both the repositories and the settings folder
	 * live in it.
	 */
	@TempDir
	File dir;
	private final Display display = Display.getDefault();
	private MainWindow window;

	/**
	 * Disposes every shell, both the main window and any history or annotate window, so no window
	 * from one test remains when the next one starts.
	 */
	@AfterEach
	void close() {
		for (Shell shell : display.getShells())
			shell.dispose();
	}

	private FilesView show(File repository) {
		// Starts the program on settings kept under the temporary folder, so it begins with no
		// saved roots or preferences.
		window = new Main().start(new File(dir, "settings"));
		((RootStatusProvider)window.getStatusProvider()).stop();
		window.open();
		window.addRepository(repository);
		window.getStatusProvider().getStatus(window.getRoots().getRoots().get(0), true);
		// readAndDispatch returns false once no event is pending, and draining the queue lets the
		// view take in the status before it is read.
		while (display.readAndDispatch())
			;
		return window.getFilesView();
	}

	private static List<String> rows(FilesView view) {
		final List<String> rows = new ArrayList<String>();
		// Each row becomes name|status|directory|source, for example
		// h.txt|renamed|[app]/src|docs/g.txt. The fourth column is empty unless the file was
		// copied or renamed.
		for (TableItem item : ((Table)view.getChildren()[1]).getItems())
			rows.add(item.getText(0) + "|" + item.getText(1) + "|" + item.getText(2) + "|" + item.getText(3));
		return rows;
	}

	private static String toggle(FilesView view, int option) {
		final Composite bar = (Composite)view.getChildren()[0];
		// Positions 0 to 2 of the bar are the option buttons for unchanged, unversioned and
		// ignored files, as the assertions below show. setSelection alone sends no selection event
		// in SWT, so the listeners are notified by hand, after which the label at position 5 holds
		// the hidden counts.
		final Button button = (Button)bar.getChildren()[option];
		button.setSelection(!button.getSelection());
		button.notifyListeners(SWT.Selection, null);
		return ((Label)bar.getChildren()[5]).getText();
	}

	@Test
	void gitFilesShowTheirStatusDirectoryAndSourceAndTheOptionsHideKinds() throws Exception {
		final File app = new File(dir, "app");
		try (Git git = Repos.git(app, "a.txt", "old.txt")) {
			new File(app, "src").mkdir();
			new File(app, "docs").mkdir();
			Files.writeString(new File(app, ".gitignore").toPath(), "*.log\n");
			git.add().addFilepattern(".gitignore").call();
			Repos.commit(git, "src/m.txt", "docs/g.txt");
			Files.writeString(new File(app, "src/m.txt").toPath(), "changed");
			// docs/g.txt is removed while src/h.txt is staged, and the expected row shows h.txt as
			// renamed with docs/g.txt as its source.
			git.rm().addFilepattern("docs/g.txt").call();
			Files.writeString(new File(app, "src/h.txt").toPath(), "docs/g.txt");
			git.add().addFilepattern("src/h.txt").call();
			// old.txt is dropped from the index only, so it stays on disk. The view lists it
			// twice, once as removed and once as unversioned, and marks both as duplicate.
			git.rm().setCached(true).addFilepattern("old.txt").call();
			Files.writeString(new File(app, "u.txt").toPath(), "u");
			// x.log matches the *.log pattern of the committed .gitignore, so it counts as ignored
			// and is hidden by default.
			Files.writeString(new File(app, "x.log").toPath(), "x");
		}
		final FilesView view = show(app);
		// By default unchanged and ignored files are hidden. Rows in the repository's root folder
		// come first, then those under docs and src.
		assertEquals(List.of("old.txt|removed (duplicate!)|[app]|", "old.txt|unversioned (duplicate!)|[app]|", "u.txt|unversioned|[app]|",
			"g.txt|removed|[app]/docs|", "h.txt|renamed|[app]/src|docs/g.txt", "m.txt|modified|[app]/src|"), rows(view));
		// Switching option 1 hides the two unversioned rows. The counts are then 2 unchanged
		// (.gitignore, a.txt), 2 unversioned (old.txt, u.txt) and 1 ignored (x.log).
		assertEquals("Hidden: 2 unchanged, 2 unversioned, 1 ignored", toggle(view, 1));
		assertEquals(List.of("old.txt|removed (duplicate!)|[app]|", "g.txt|removed|[app]/docs|", "h.txt|renamed|[app]/src|docs/g.txt", "m.txt|modified|[app]/src|"), rows(view));
		toggle(view, 0);
		// Once options 0 and 2 show the unchanged and ignored files, only the two unversioned rows
		// stay hidden.
		assertEquals("Hidden: 0 unchanged, 2 unversioned, 0 ignored", toggle(view, 2));
		assertEquals(List.of(".gitignore|unchanged|[app]|", "a.txt|unchanged|[app]|", "old.txt|removed (duplicate!)|[app]|", "x.log|ignored|[app]|"), rows(view).subList(0, 4));
	}

	@Test
	void mercurialFilesShowCopiesRenamesAndIgnoredFiles() throws Exception {
		final File lib = Repos.hg(new File(dir, "lib"));
		Files.writeString(new File(lib, ".hgignore").toPath(), "syntax: glob\n*.o\n");
		Files.writeString(new File(lib, "r.txt").toPath(), "r");
		Repos.run(lib, "hg", "commit", "-A", "-u", "t", "-m", "more");
		// hg cp and hg mv record h.txt as the source of copy.txt and r.txt as the source of s.txt,
		// which fills the fourth column.
		Repos.run(lib, "hg", "cp", "h.txt", "copy.txt");
		Repos.run(lib, "hg", "mv", "r.txt", "s.txt");
		Files.writeString(new File(lib, "x.o").toPath(), "x");
		final FilesView view = show(lib);
		assertEquals(List.of("copy.txt|copied|[lib]|h.txt", "r.txt|removed|[lib]|", "s.txt|renamed|[lib]|r.txt"), rows(view));
		toggle(view, 0);
		toggle(view, 2);
		assertEquals(List.of(".hgignore|unchanged|[lib]|", "copy.txt|copied|[lib]|h.txt", "h.txt|unchanged|[lib]|", "r.txt|removed|[lib]|",
			"s.txt|renamed|[lib]|r.txt", "x.o|ignored|[lib]|"), rows(view));
		// Annotate on the selected committed file opens its annotate window.
		final Table table = (Table)view.getChildren()[1];
		// Row 2 is h.txt once unchanged files are shown, and because it is committed, annotate is
		// enabled for it.
		table.setSelection(2);
		// Setting the selection from code fires no event, so the listeners are told by hand.
		table.notifyListeners(SWT.Selection, null);
		final Button annotate = (Button)((Composite)view.getChildren()[0]).getChildren()[4];
		assertTrue(annotate.isEnabled());
		annotate.notifyListeners(SWT.Selection, null);
		// The annotate window opens asynchronously, so up to 300 flushes are allowed before the
		// final check.
		for (int i = 0; i < 300 && !List.of(display.getShells()).stream().anyMatch(shell -> shell.getText().equals("Annotate h.txt - lib") && shell.isVisible()); i++)
			ChangesViewTest.flush();
		assertTrue(List.of(display.getShells()).stream().anyMatch(shell -> shell.getText().equals("Annotate h.txt - lib") && shell.isVisible()));
	}

	@Test
	void theSelectionQueriesEnableShowHistoryAndGiveTheLocations() throws Exception {
		final File app = new File(dir, "app");
		try (Git git = Repos.git(app, "a.txt", "old.txt")) {
			git.rm().setCached(true).addFilepattern("old.txt").call();
			Files.writeString(new File(app, "a.txt").toPath(), "changed");
		}
		final FilesView view = show(app);
		final Table table = (Table)view.getChildren()[1];
		final Button history = (Button)((Composite)view.getChildren()[0]).getChildren()[3];
		// Row 0 is the modified a.txt, a single versioned file, so show history is enabled.
		table.setSelection(0);
		table.notifyListeners(SWT.Selection, null);
		assertTrue(history.isEnabled());
		assertFalse(view.getSelection().containsAnyState(Set.of(FileStatus.UNVERSIONED)));
		history.notifyListeners(SWT.Selection, null);
		// The history window is the first shell owned by the main window.
		assertEquals("History of a.txt", window.getShell().getShells()[0].getText());

		table.setSelection(new int[] {0, 1});
		table.notifyListeners(SWT.Selection, null);
		// With two rows selected, show history is disabled.
		assertFalse(history.isEnabled());
		final List<ItemLocation> locations = new ArrayList<ItemLocation>();
		view.getSelectedNodes().collectLocations(locations);
		// The two selected rows give three locations, so the removed old.txt duplicate row
		// contributes one location for each of its two entries.
		assertEquals(List.of("a.txt", "old.txt", "old.txt"), locations.stream().map(l -> l.getRelativePath().getPathString()).toList());
		// Row 2 is the unversioned entry of old.txt, and as a duplicate it leaves show history
		// disabled.
		table.setSelection(2);
		table.notifyListeners(SWT.Selection, null);
		assertFalse(history.isEnabled());
		assertTrue(view.getSelection().isAllDuplicate());
	}
}
