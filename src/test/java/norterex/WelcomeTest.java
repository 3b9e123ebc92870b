/*
 * Tests the welcome page shown at start-up: the list of closed repositories and reopening one,
 * adding a plain directory, and cloning from a local Git source or an svnserve URL. start()
 * launches the program on a temporary settings folder, stops the background status provider, and
 * opens the window. It then waits for the welcome shell. Controls are found by a depth-first
 * search by type and Button or Label text, and events are fired by hand. Waits poll the SWT event
 * loop for up to 20 seconds.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.jgit.api.Git;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The welcome page as the program's start shows it: the repository list, reopen, add or create,
 * and clone with its repository browser.
 */
class WelcomeTest {
	@TempDir
	File dir;
	private final Display display = Display.getDefault();
	private MainWindow window;

	@AfterEach
	void close() {
		for (Shell shell : display.getShells())
			shell.dispose();
	}

	private Shell start() {
		new File(dir, "settings").mkdirs();
		final Main main = new Main();
		window = main.start(new File(dir, "settings"));
		((RootStatusProvider)window.getStatusProvider()).stop();
		main.open(window);
		return page("Welcome to norterex");
	}

	private Shell page(String title) {
		waitFor(() -> List.of(display.getShells()).stream().anyMatch(s -> s.getText().equals(title)));
		return List.of(display.getShells()).stream().filter(s -> s.getText().equals(title)).findFirst().get();
	}

	private void waitFor(BooleanSupplier condition) {
		final long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end);
			// When no event is pending, a no-op 20 ms timer is queued instead of sleeping.
			if (!display.readAndDispatch())
				display.timerExec(20, () -> {});
		}
	}

	/**
	 * Pre-order search: each child is tested, then its subtree, before the next sibling; a null
	 * text matches the first control of the type.
	 */
	private static <T> T find(Composite parent, Class<T> type, String text) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && (text == null || text.equals(child instanceof Button ? ((Button)child).getText() : ((Label)child).getText())))
				return type.cast(child);
			final T found = child instanceof Composite ? find((Composite)child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static List<String> rows(Table table) {
		final List<String> rows = new ArrayList<String>();
		for (TableItem item : table.getItems())
			rows.add(item.getText());
		return rows;
	}

	private static void press(Shell shell, String button) {
		find(shell, Button.class, button).notifyListeners(SWT.Selection, null);
	}

	@Test
	void theListHoldsClosedRepositoriesFollowsTheDirectoriesViewAndReopens() throws Exception {
		final Shell first = start();
		// On a first start there is nothing to reopen, so that option is disabled.
		assertFalse(find(first, Button.class, "Reopen previously used repository").isEnabled());
		for (int i = 0; i < 7; i++) {
			Git.init().setDirectory(new File(dir, "r" + i)).call().close();
			window.addRepository(new File(dir, "r" + i));
		}
		final RootRegistry roots = window.getRoots();
		roots.setFavorite(roots.getRoots().get(0).getRepository(), true);
		// r0 is made a favourite and put in a new group, so it can be told apart in the list after
		// all roots are closed.
		roots.setGroup(roots.getRoots().get(0), roots.addGroup());
		for (RepositoryRoot root : roots.getRoots())
			roots.removeRoot(root);
		// Disposing the first window lets a second start read the closed repositories back from
		// the settings.
		window.getShell().dispose();

		final Shell shell = start();
		final Table table = find(shell, Table.class, null);
		final String path = dir.getPath() + File.separator;
		// Six rows, newest first: r6 to r2, with r1 left out, and r0 last shown with its group
		// prefix.
		assertEquals(List.of("r6 (" + path + "r6)", "r5 (" + path + "r5)", "r4 (" + path + "r4)", "r3 (" + path + "r3)", "r2 (" + path + "r2)", "Group1 > r0 (" + path + "r0)"), rows(table));
		// With previous repositories present, the reopen option starts selected.
		assertTrue(find(shell, Button.class, "Reopen previously used repository").getSelection());
		window.addRepository(new File(dir, "r5"));
		// Opening r5 while the page is shown removes it from the list, and r1 moves up to fill the
		// six rows; the regex strips group prefixes and paths to leave names.
		assertEquals(List.of("r6", "r4", "r3", "r2", "r1", "r0"), rows(table).stream().map(r -> r.replaceAll(".* > | \\(.*", "")).toList());

		table.setSelection(5);
		// The clone option is selected on purpose: a double-click on a row reopens it whatever
		// option is chosen.
		find(shell, OptionButton.class, "Clone existing repository").select();
		table.notifyListeners(SWT.DefaultSelection, null);
		assertTrue(shell.isDisposed());
		// Index 1, since r5 was opened first at index 0; the reopened r0 keeps its favourite flag
		// and group.
		final RepositoryRoot reopened = window.getRoots().getRoots().get(1);
		assertEquals(new File(dir, "r0"), reopened.getDirectory());
		assertTrue(reopened.getRepository().isFavorite());
		assertEquals("Group 1", window.getRoots().getGroup(reopened).getName());
	}

	@Test
	void addingAPlainDirectoryMakesItAGitRepository() throws Exception {
		start();
		new File(dir, "plain").mkdirs();
		// A directory that is not a repository is made a Git repository on add and opened.
		new Welcome(window, null).add(new File(dir, "plain").getPath());
		assertTrue(window.getRoots().getRoots().get(0).getRepository().isGit());
		assertTrue(window.getRepositoryManager().getRepositories().get(0).isOpened());
	}

	@Test
	void cloneBrowsesTheSourceAndClonesItInTheBackground() throws Exception {
		Repos.git(new File(dir, "src"), "a.txt", "b.txt").close();
		final Shell welcome = start();
		find(welcome, OptionButton.class, "Clone existing repository").select();
		press(welcome, "Finish");
		final Shell shell = page("Clone Repository");
		find(shell, Combo.class, null).setText(new File(dir, "src").getPath());
		final Table table = find(shell, Table.class, null);
		// Typing a local source path makes the browser list the source's two files.
		waitFor(() -> table.getItemCount() == 2);
		assertEquals(List.of("a.txt", "b.txt"), rows(table));

		final Text target = find(shell, Text.class, null);
		target.setText(new File(dir, "src").getPath());
		assertFalse(find(shell, Button.class, "Finish").isEnabled());
		// A non-empty target disables Finish and shows a message naming the directory.
		assertTrue(find(shell, Label.class, "The directory " + new File(dir, "src") + " is not empty.") != null);
		target.setText(new File(dir, "clone").getPath());
		press(shell, "Finish");
		waitFor(() -> !window.getRoots().getRoots().isEmpty());
		assertTrue(new File(dir, "clone/b.txt").isFile());
		// A fresh ApplicationData reads the settings back from disk, proving the cloned URL was
		// saved.
		final ApplicationData data = new ApplicationData(new File(dir, "settings"), new HashSet<File>());
		assertEquals(List.of(new File(dir, "src").getPath()), data.getSettingsModel().getRecentProjects().getLastClonedUrls());
	}

	@Test
	void anSvnUrlIsListedAndGoesToTheSvnClone() throws Exception {
		Repos.run(dir, "svnadmin", "create", "repo");
		final String fileUrl = "file://" + dir + "/repo";
		// The SVN repository gets a trunk, branches and tags layout, which the browser is expected
		// to list as three rows.
		Repos.run(dir, "svnmucc", "-m", "init", "mkdir", fileUrl + "/trunk", "mkdir", fileUrl + "/branches", "mkdir", fileUrl + "/tags");
		final int port;
		// The socket is closed straight away, so its port is only likely to be still free when
		// svnserve binds it.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final Process server = new ProcessBuilder("svnserve", "-d", "--foreground", "-r", dir.getPath(), "--listen-host", "127.0.0.1", "--listen-port", String.valueOf(port)).start();
		try {
			final Shell welcome = start();
			find(welcome, OptionButton.class, "Clone existing repository").select();
			press(welcome, "Finish");
			final Shell shell = page("Clone Repository");
			final Combo url = find(shell, Combo.class, null);
			url.setText("svn://127.0.0.1:" + port + "/repo");
			// DefaultSelection, like pressing Enter, makes the browser contact the svn URL.
			url.notifyListeners(SWT.DefaultSelection, null);
			final Table table = find(shell, Table.class, null);
			waitFor(() -> table.getItemCount() == 3);
			// A ".." through a directory that is not there is taken as the path it names.
			find(shell, Text.class, null).setText(new File(dir, "missing/../clone").getPath());
			press(shell, "Finish");
			waitFor(() -> !window.getRoots().getRoots().isEmpty());
			// A .git/svn directory shows the SVN clone path was taken, not a plain Git clone.
			assertTrue(new File(dir, "clone/.git/svn").isDirectory());
		} finally {
			// svnserve runs in the foreground as a child process, so it is destroyed whether the
			// test passes or fails.
			server.destroy();
		}
	}
}
