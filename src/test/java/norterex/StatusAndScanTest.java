/*
 * Covers four areas. The first is RootsPanel re-reading status while its provider reports changes.
 * The second is RootStatusProvider's change detection on a Mercurial root. The third is
 * ScannerFactory's working-tree listing with ignore patterns, and how it fails. The fourth is the
 * release of JGit repositories and lock items. A shell and the norterex.scan.ignore property are
 * reset after each test. pump runs the SWT event loop for a fixed time so that timed refreshes can
 * happen.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Auto-refresh of the directories view, the working-tree scan, and the release of held items.
 */
class StatusAndScanTest {
	@TempDir
	File dir;
	private final Display display = Display.getDefault();
	private final Shell shell = new Shell(display);

	@AfterEach
	void close() {
		shell.dispose();
		System.clearProperty("norterex.scan.ignore");
	}

	@Test
	void theViewRefreshesWhileRootsChangeAndStopsWhenCleanOrDisposed() throws Exception {
		final RootRegistry registry = new RootRegistry(new File(dir, "roots.xml"), new HashSet<File>());
		final RepositoryRoot root = registry.addRoot(Repos.git(new File(dir, "app"), "a.txt").getRepository().getWorkTree(), null);
		final RootStatusProvider real = new RootStatusProvider(registry);
		final List<RefreshListener> listeners = new ArrayList<RefreshListener>();
		// One-element arrays let the anonymous provider update state the test reads: changed
		// drives hasChanged, and reads counts status reads.
		final boolean[] changed = {true};
		final int[] reads = {0};
		final RootsPanel panel = new RootsPanel(shell, registry, new FileStatusProvider() {
			public FileStatusInfo getStatus(Root r, boolean backgroundJob) {
				reads[0]++;
				return real.getStatus(r, backgroundJob);
			}

			public boolean hasChanged(Root r) {
				return changed[0];
			}

			public void addListener(RefreshListener listener) {
				listeners.add(listener);
			}

			public void removeListener(RefreshListener listener) {
				listeners.remove(listener);
			}
		}, () -> shell);
		// The real provider gets the root's status first; listeners.get(0) is the listener the
		// panel registered in its constructor, called here by hand.
		real.check(root);
		listeners.get(0).onChanged();
		pump(300);
		// While hasChanged stays true, the panel keeps re-reading status: at least three reads
		// within 300 ms.
		assertTrue(reads[0] >= 3, "refreshes while changed: " + reads[0]);
		changed[0] = false;
		listeners.get(0).onChanged();
		// After one more notice with hasChanged false, a short pump lets any pending refresh
		// finish; the count must then stay fixed.
		pump(100);
		final int afterClean = reads[0];
		pump(300);
		assertEquals(afterClean, reads[0]);
		assertEquals("app (main) (main, rev. 1)", ((Tree)panel.getControl()).getItem(0).getText());
		// Disposing the control takes the panel's listener off the provider.
		panel.getControl().dispose();
		assertTrue(listeners.isEmpty());
	}

	@Test
	void anHgStatusRunLeavesTheFingerprintButAnEditChangesItAndAReopenedRootGetsItsStatus() throws Exception {
		final File lib = Repos.hg(new File(dir, "lib"));
		new File(lib, "h.txt").setLastModified(System.currentTimeMillis() - 60000);
		Repos.run(lib, "hg", "status");
		final RootRegistry registry = new RootRegistry(new File(dir, "roots.xml"), new HashSet<File>());
		final RepositoryRoot root = registry.addRoot(lib, null);
		final RootStatusProvider provider = new RootStatusProvider(registry);
		final int[] changes = {0};
		provider.addListener(() -> changes[0]++);
		// Running hg status between the checks must not count as a change, while the edit of h.txt
		// below must.
		provider.check(root);
		Repos.run(lib, "hg", "status");
		provider.check(root);
		assertEquals(2, changes[0]);
		Files.writeString(new File(lib, "h.txt").toPath(), "edited");
		provider.check(root);
		assertEquals(4, changes[0]);
		// Removing and re-adding the same directory gives a new root object, which must still get
		// its repository information on check.
		registry.removeRoot(root);
		final RepositoryRoot reopened = registry.addRoot(lib, null);
		provider.check(reopened);
		assertNotNull(reopened.getRepositoryInfo());
	}

	@Test
	void scansListTheWorkingTreeLessIgnoredFilesAndFailOnLocksAndBadPatterns() throws Exception {
		final File app = Repos.git(new File(dir, "app"), "a.txt", ".gitignore").getRepository().getWorkTree();
		Files.writeString(new File(app, ".gitignore").toPath(), "*.o\n");
		new File(app, "docs").mkdirs();
		Files.writeString(new File(app, "docs/x.md").toPath(), "x");
		Files.writeString(new File(app, "out.o").toPath(), "o");
		final File lib = Repos.hg(new File(dir, "lib"));
		Files.writeString(new File(lib, "new.txt").toPath(), "n");
		final RootRegistry registry = new RootRegistry(new File(dir, "roots.xml"), new HashSet<File>());
		registry.addRoot(app, null);
		registry.addRoot(lib, null);
		System.setProperty("norterex.scan.ignore", "docs/**");
		final ScannerFactory factory = new ScannerFactory(registry, new ScanConfig(), ScanPriority.STRICT);

		// Results are sorted before comparing. lib lists both its committed h.txt and the
		// untracked new.txt.
		assertEquals(List.of(new File(app, ".gitignore"), new File(app, "a.txt")), scan(factory, app));
		assertEquals(List.of(new File(lib, "h.txt"), new File(lib, "new.txt")), scan(factory, lib));
		// A directory that isn't a registered root gives an empty list, and no scan is left active
		// once each scanner is closed.
		assertEquals(Collections.emptyList(), scan(factory, new File(dir, "elsewhere")));
		assertTrue(factory.getActiveScans().isEmpty());

		// A Git index.lock makes the scan fail; an unclosed bracket in the ignore pattern then
		// fails the setup instead.
		new File(app, ".git/index.lock").createNewFile();
		assertThrows(ScanFailedException.class, () -> scan(factory, app));
		new File(app, ".git/index.lock").delete();
		System.setProperty("norterex.scan.ignore", "docs/[");
		assertThrows(ScanSetupFailedException.class, () -> scan(factory, app));
		// With NORMAL priority the scan is aborted. assertSame on getClass requires exactly
		// ScanAbortedException, not a subclass such as the ones asserted above.
		assertSame(ScanAbortedException.class, assertThrows(ScanAbortedException.class, () -> scan(new ScannerFactory(registry, new ScanConfig(), ScanPriority.NORMAL), app)).getClass());
	}

	@Test
	void closingRepositoriesReleasesTheirJGitRepositoriesOnce() throws Exception {
		final RootRegistry registry = new RootRegistry(new File(dir, "roots.xml"), new HashSet<File>());
		final GitRepository repository = (GitRepository)registry.addRoot(Repos.git(new File(dir, "app"), "a.txt").getRepository().getWorkTree(), null).getRepository();
		new RootStatusProvider(registry);
		final org.eclipse.jgit.lib.Repository opened = repository.getJGitRepository();
		// Closing the registry releases the JGit repository, so asking again afterwards gives a
		// different instance.
		registry.close();
		assertNotSame(opened, repository.getJGitRepository());

		final int[] releases = {0};
		// The item's release sends a fresh LockEvent to a new listener on the same owner. releases
		// staying at 1 shows that this nested notice doesn't release the item a second time.
		final LockOwner owner = new LockOwner() {
			public List getItems() {
				return List.of((LockItem)() -> {
					releases[0]++;
					new LockReleaseListener(this).onChange(new LockEvent());
				});
			}
		};
		new LockReleaseListener(owner).onChange(new LockEvent());
		assertEquals(1, releases[0]);
	}

	/**
	 * Scans the whole root, returns the files sorted, and closes the scanner even when the scan
	 * throws.
	 */
	private static List<File> scan(ScannerFactory factory, File root) throws ScanAbortedException {
		final Scanner scanner = factory.createScanner(new RepositoryPath(root), RepositoryLocator.SAME, List.of(new ScanEntry(RepositoryLocator.SAME, Mode.DEFAULT)), null, true);
		try {
			final List<File> files = new ArrayList<File>(scanner.scan());
			Collections.sort(files);
			return files;
		} finally {
			scanner.close();
		}
	}

	/**
	 * Runs the event loop for the given time. The timerExec with an empty task wakes display.sleep
	 * at the deadline, so the last sleep can't run past it waiting for other events.
	 */
	private void pump(long milliseconds) {
		final long end = System.currentTimeMillis() + milliseconds;
		display.timerExec((int)milliseconds, () -> {});
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}
}
