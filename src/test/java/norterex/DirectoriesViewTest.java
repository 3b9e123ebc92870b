package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The directories view as the main window holds it: adding repositories, their rows, the
 * selection and the roots kept for the next start.
 */
class DirectoriesViewTest {
	@TempDir
	File dir;
	private final Display display = Display.getDefault();
	private MainWindow window;

	@AfterEach
	void close() {
		for (Shell shell : display.getShells())
			shell.dispose();
	}

	private MainWindow start() {
		new File(dir, "settings").mkdirs();
		window = new Main().start(new File(dir, "settings"));
		((RootStatusProvider)window.getStatusProvider()).stop();
		window.open();
		return window;
	}

	@Test
	void addedRepositoriesAreSelectedNamedAndKeptForTheNextStart() throws Exception {
		Repos.git(new File(dir, "a/app"), "x.txt");
		Repos.git(new File(dir, "b/app"), "x.txt");
		Repos.hg(new File(dir, "lib"));
		new File(dir, "plain").mkdirs();
		final String[] title = {null};
		start();
		new SelectionTracker(window.getRootsPanel()) {
			{
				attachListeners(window.getRepositoryEvents());
			}

			@Override
			protected void onSelectionChanged(RootItem root, boolean repositoryModified) {
				title[0] = root + " " + repositoryModified;
			}
		};
		window.addRepository(new File(dir, "a/app"));
		assertEquals(new File(dir, "a/app") + " false", title[0]);
		window.addRepository(new File(dir, "b/app"));
		window.addRepository(new File(dir, "lib"));
		window.addRepository(new File(dir, "a/../a/app"));
		window.addRepository(new File(dir, "plain"));
		assertEquals("Add Repository", window.getShell().getShells()[0].getText());
		assertTrue(((Label)window.getShell().getShells()[0].getChildren()[1]).getText().contains("plain is not the working tree"));

		final List<RepositoryRoot> roots = window.getRoots().getRoots();
		assertEquals(3, roots.size());
		assertEquals(new File(dir, "a/app").getPath(), roots.get(0).getName());
		assertEquals("lib", roots.get(2).getName());
		window.getRoots().setFavorite(roots.get(2).getRepository(), true);
		window.getRoots().setGroup(roots.get(1), window.getRoots().addGroup());
		assertEquals("Group 1", ((Tree)window.getRootsPanel().getControl()).getItem(2).getText());

		FileUtils.delete(new File(dir, "b"));
		close();
		final RootRegistry next = new RootRegistry(new File(dir, "settings/roots.xml"), new HashSet<File>());
		next.load();
		assertEquals(3, next.getRoots().size());
		assertTrue(next.getRoots().get(2).getRepository().isFavorite());
		assertEquals("Group 1", next.getGroup(next.getRoots().get(1)).getName());
		assertEquals(ItemState.MISSING, next.getRoots().get(1).getState());
		assertTrue(next.getRoots().get(1).getRepository().isGit());
	}

	@Test
	void anAddedRepositoryShowsItsLogAndItsWarnings() throws Exception {
		try (Git git = Repos.git(new File(dir, "repo"), "x.txt")) {
			git.getRepository().getConfig().setBoolean("core", null, "autocrlf", false);
			git.getRepository().getConfig().save();
		}
		start();
		window.addRepository(new File(dir, "repo"));
		assertEquals(1, window.getChangesView().getTable().getItemCount());
		assertEquals(List.of(AutoCrlfWarning.class), ((NotificationPanel)window.getNotifier()).getActive().stream().map(Object::getClass).toList());
	}

	@Test
	void aRepositoryWithACorruptConfigIsSelectedAndTheLogFollowsIt() throws Exception {
		Repos.git(new File(dir, "good"), "x.txt").close();
		Repos.git(new File(dir, "bad"), "x.txt").close();
		Files.writeString(new File(dir, "bad/.git/config").toPath(), "[core\n", StandardOpenOption.APPEND);
		start();
		window.addRepository(new File(dir, "good"));
		window.addRepository(new File(dir, "bad"));
		assertEquals(0, window.getChangesView().getTable().getItemCount());
		for (int i = 0; i < 300 && !((TagViewModel)window.getBranchesView().getModel()).isLoaded(); i++)
			ChangesViewTest.flush();
	}

	@Test
	void atAStartWithSixRootsEachWarningTellsItsRepositoryAndTheViewsKeepTheirRoom() throws Exception {
		new File(dir, "settings").mkdirs();
		final RootRegistry saved = new RootRegistry(new File(dir, "settings/roots.xml"), new HashSet<File>());
		for (int i = 0; i < 6; i++) {
			try (Git git = Repos.git(new File(dir, "r" + i))) {
				git.getRepository().getConfig().setBoolean("core", null, "autocrlf", false);
				git.getRepository().getConfig().save();
			}
			saved.addRoot(new File(dir, "r" + i), null);
		}
		start();
		final NotificationPanel notifications = (NotificationPanel)window.getNotifier();
		assertEquals(6, notifications.getActive().size());
		assertTrue(StartTest.text(notifications.getActive().get(0)).startsWith("For the repository at " + new File(dir, "r0")));
		assertTrue(window.getLayoutPanel().getSize().y > 400, window.getLayoutPanel().getSize().toString());
	}

	@Test
	void rowsShowTheRepositoryState() throws Exception {
		final Git upstream = Repos.git(new File(dir, "upstream"), "a.txt");
		final Git app = Git.cloneRepository().setURI(upstream.getRepository().getDirectory().toURI().toString()).setDirectory(new File(dir, "app")).call();
		Repos.commit(upstream, "d.txt");
		app.fetch().call();
		Repos.commit(app, "b.txt");
		Repos.commit(app, "c.txt");
		app.getRepository().getConfig().setString("remote", "origin", "url", "https://alice:secret@example.com/app.git");
		app.getRepository().getConfig().save();
		Files.writeString(new File(dir, "app/a.txt").toPath(), "changed");
		final Git merging = Repos.git(new File(dir, "merging"), "f");
		merging.checkout().setCreateBranch(true).setName("side").call();
		Files.writeString(new File(dir, "merging/f").toPath(), "side");
		merging.commit().setAll(true).setMessage("side").setAuthor("t", "t@t").setCommitter("t", "t@t").call();
		merging.checkout().setName("main").call();
		Files.writeString(new File(dir, "merging/f").toPath(), "main");
		merging.commit().setAll(true).setMessage("main").setAuthor("t", "t@t").setCommitter("t", "t@t").call();
		merging.merge().include(merging.getRepository().resolve("side")).call();
		Repos.hg(new File(dir, "lib"));

		start();
		for (String name : new String[] {"app", "merging", "lib", "gone"}) {
			Repos.git(new File(dir, "gone"));
			window.addRepository(new File(dir, name));
		}
		FileUtils.delete(new File(dir, "gone"));
		final RootsPanel panel = window.getRootsPanel();
		final List<RepositoryRoot> roots = window.getRoots().getRoots();
		window.getRoots().setFavorite(roots.get(0).getRepository(), true);
		final boolean[] changed = {false};
		window.getRepositoryEvents().addRepositoryListener(new ListenerAdapter(() -> {}) {
			@Override
			public void repositoryChanged(RepositoryChangeEvent event) {
				changed[0] = true;
			}
		});
		for (RepositoryRoot root : roots)
			((RootStatusProvider)window.getStatusProvider()).check(root);
		panel.refresh();
		assertTrue(changed[0]);

		final TreeItem[] rows = ((Tree)panel.getControl()).getItems();
		assertEquals("app* (main) (main, rev. 3)", rows[0].getText());
		assertEquals("merging (main) (merging, main, rev. 2)", rows[1].getText());
		assertEquals("lib (default) Hg (default, rev. 0)", rows[2].getText());
		assertEquals("gone  (<MISSING>)", rows[3].getText());
		final String tooltip = panel.getTooltip(roots.get(0));
		assertTrue(tooltip.startsWith("Git Repository: " + new File(dir, "app/.git") + "\nBranch: main\nIncoming Changes: 1 commit to merge/rebase\nOutgoing Changes: 2 commits to push\n\n"), tooltip);
		assertTrue(tooltip.contains("origin (https://alice@example.com/app.git, recent pull)"), tooltip);
		assertTrue(tooltip.endsWith("Branch: refs/heads/main"), tooltip);
		assertTrue(panel.getTooltip(roots.get(1)).startsWith("Changed locally"));
		assertEquals(ModificationLevel.HIGH, roots.get(0).getModificationLevel());
	}
}
