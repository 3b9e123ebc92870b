/*
 * Sets up a bare repository as the remote, clones it and adds two unpushed commits, then drives
 * the main window's outgoing view. The view's table lists those commits, and its context menu
 * pushes up to a selected one. The helpers wait on the SWT event loop for dialogs and table
 * changes, and remoteHead reads the bare repository to see what a push delivered. The second test
 * pushes from outside the view and from another clone to produce the stale and rejected cases.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.eclipse.jgit.api.Git;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The outgoing view of the main window and its "Push up to commit", with a local bare repository
 * as the remote.
 */
class OutgoingPushTest {
	@TempDir
	File dir;
	private final Display display = Display.getDefault();
	private Git work;
	private Table table;

	@AfterEach
	void close() {
		for (Shell shell : display.getShells())
			shell.dispose();
		// work is opened by start and is closed here after the windows are gone.
		work.close();
	}

	private MainWindow start() throws Exception {
		// The seed repository holding a.txt is cloned bare as the remote. The working clone then
		// gets b.txt and c.txt as two commits that only it has.
		Repos.git(new File(dir, "seed"), "a.txt").close();
		Git.cloneRepository().setBare(true).setURI(new File(dir, "seed").toURI().toString()).setDirectory(new File(dir, "remote.git")).call().close();
		work = Git.cloneRepository().setURI(new File(dir, "remote.git").toURI().toString()).setDirectory(new File(dir, "work")).call();
		Repos.commit(work, "b.txt");
		Repos.commit(work, "c.txt");
		final MainWindow window = new Main().start(new File(dir, "settings"));
		window.open();
		window.addRepository(new File(dir, "work"));
		// The outgoing view is found by walking the shell's widget tree, and its table is kept for
		// the helpers.
		table = ((OutgoingView)find(window.getShell())).getTable();
		return window;
	}

	/**
	 * Searches depth-first and returns the first OutgoingView found, or null when the subtree
	 * holds none. Controls that are not composites have no children to search.
	 */
	private static Control find(Control control) {
		if (control instanceof OutgoingView)
			return control;
		for (Control child : control instanceof Composite composite ? composite.getChildren() : new Control[0]) {
			if (find(child) != null)
				return find(child);
		}
		return null;
	}

	private void pushUpTo(int row, String question) {
		table.select(row);
		// Menu item 0 is push up to commit. The confirmation dialog's third child holds the
		// buttons, and its first button confirms.
		table.getMenu().getItem(0).notifyListeners(SWT.Selection, null);
		((Composite)dialog(question).getChildren()[2]).getChildren()[0].notifyListeners(SWT.Selection, null);
	}

	private void waitFor(BooleanSupplier condition) {
		// Gives the condition 20 seconds, sleeping until the next event whenever none is pending.
		// The final assert fails the test if time ran out.
		final long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		assertTrue(condition.getAsBoolean());
	}

	private Shell dialog(String text) {
		final Shell[] found = {null};
		waitFor(() -> {
			for (Shell shell : display.getShells()) {
				// A message dialog is recognised by a label as its second child, and if several
				// shells match, the last one in the list wins.
				if (shell.getChildren().length > 1 && shell.getChildren()[1] instanceof Label label && label.getText().contains(text))
					found[0] = shell;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private String remoteHead() throws Exception {
		try (Git remote = Git.open(new File(dir, "remote.git"))) {
			return remote.getRepository().resolve("main").name();
		}
	}

	@Test
	void listsOutgoingNewestFirstAndPushesUpToTheSelectedCommit() throws Exception {
		start();
		final String newest = work.getRepository().resolve("HEAD").name();
		final String older = work.getRepository().resolve("HEAD~1").name();
		// Rows show the first seven hex digits of the id, with the newest commit first.
		assertEquals(newest.substring(0, 7), table.getItem(0).getText(0));
		assertEquals(older.substring(0, 7), table.getItem(1).getText(0));

		pushUpTo(1, "Do you want to push changes up to " + older.substring(0, 7));
		// Pushing up to the older row moves the remote to that commit and leaves only the newest
		// commit outgoing.
		waitFor(() -> table.getItemCount() == 1);
		assertEquals(older, remoteHead());
		assertEquals(newest.substring(0, 7), table.getItem(0).getText(0));
	}

	@Test
	void refusesACommitNoLongerOutgoingAndReportsARejectedPush() throws Exception {
		final MainWindow window = start();
		// The node for row 0 is taken before the push below, which makes its commit no longer
		// outgoing.
		final CommitNode stale = (CommitNode)table.getItem(0).getData();
		work.push().call();
		new PushUpToCommitAction(window, window.getRepositoryModel()).perform(stale);
		// Disposing the message dialog clears it before the next scenario starts.
		dialog("is not pushable anymore").dispose();

		// Another clone pushed first: the remote refuses a push that would drop its commit.
		try (Git other = Git.cloneRepository().setURI(new File(dir, "remote.git").toURI().toString()).setDirectory(new File(dir, "other")).call()) {
			Repos.commit(other, "d.txt");
			other.push().call();
		}
		Repos.commit(work, "e.txt");
		final String e = work.getRepository().resolve("HEAD").name().substring(0, 7);
		waitFor(() -> table.getItemCount() == 1 && table.getItem(0).getText(0).equals(e));
		pushUpTo(0, "Do you want to push changes up to " + e);
		// The other clone's d.txt commit is not in the working clone's history, so the remote
		// refuses the push as non-fast-forward and the dialog reports that status.
		assertTrue(((Label)dialog("Could not push to origin.").getChildren()[1]).getText().contains("REJECTED_NONFASTFORWARD"));
	}
}
