package norterex;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.DockLayoutConfigurator;

/**
 * The main window: a menu bar, the notification area and the seven views in their layout. Its
 * settings (layout, dismissed notifications) are kept in window.xml in the settings directory,
 * the roots of the directories view in roots.xml.
 */
public final class MainWindow implements DockLayoutConfigurator, RootContext {
	private final Shell shell;
	private final File settingsFile;
	private final Properties settings;
	private final NotificationPanel notifications;
	private final ViewLayoutPanel layoutPanel;
	private final Menu menuBar;
	private ChangesView changesView;
	private final Menu fileMenu;
	private final RootRegistry roots;
	private final RootStatusProvider statusProvider;
	private RootsPanel rootsPanel;
	private final RepositoryManager repositoryManager;

	public MainWindow (File settingsDir, Set<File> corruptFiles) {
		settingsFile = new File (settingsDir, "window.xml");
		settings = SettingsFile.load (settingsFile, corruptFiles);
		roots = new RootRegistry (new File (settingsDir, "roots.xml"), corruptFiles);
		statusProvider = new RootStatusProvider (roots);
		shell = new Shell ();
		shell.setText (Product.getName ());
		shell.setLayout (new GridLayout ());
		menuBar = new Menu (shell, SWT.BAR);
		shell.setMenuBar (menuBar);
		fileMenu = addMenu ("&File");
		addItem (fileMenu, "E&xit", () -> shell.close ());
		final Menu viewMenu = addMenu ("&View");
		addItem (viewMenu, "&Default Layout", () -> setCompact (false));
		addItem (viewMenu, "&Compact Layout", () -> setCompact (true));
		final Menu repositoryMenu = addMenu ("&Repository");
		addItem (repositoryMenu, "&Add Repository...", this::addRepository);
		addItem (repositoryMenu, "New &Group", () -> roots.addGroup ());
		addItem (repositoryMenu, "Toggle &Favorite", this::toggleFavorite);
		addItem (repositoryMenu, "&Close Repository", this::closeRepository);

		notifications = new NotificationPanel (shell, settings);
		notifications.setLayoutData (new GridData (SWT.FILL, SWT.TOP, true, false));
		layoutPanel = new ViewLayoutPanel (shell, this);
		layoutPanel.setLayoutData (new GridData (SWT.FILL, SWT.FILL, true, true));
		if (Boolean.parseBoolean (settings.getProperty ("layout.compact")))
			layoutPanel.showCompactLayout ();
		shell.addListener (SWT.Dispose, e -> {
			SettingsFile.save (settingsFile, settings);
			statusProvider.stop ();
			roots.close ();
		});
		shell.setSize (1200, 800);
		// Each Git repository is checked when it is added or opened; its warnings join the notifications.
		roots.addRepositoryListener (new RepositoryListener () {
			@Override
			public void repositoryOpened (Repository repository) {
				RepositoryWarnings.check (repository.getFile (), roots.getRoots ().size () == 1, notifications, MainWindow.this);
			}

			@Override
			public void repositoryChanged (RepositoryChangeEvent event) {
			}

			@Override
			public void stateChanged (RepositoryStateEvent event) {
			}

			@Override
			public void repositoryClosing (Repository repository, RepositoryCache cachedState) {
			}
		});
		roots.load ();
		repositoryManager = new RepositoryManager (new File (settingsDir, "repositories.xml"), corruptFiles, roots);
		statusProvider.start ();
	}

	@Override
	public Shell getShell () {
		return shell;
	}

	public Notifier getNotifier () {
		return notifications;
	}

	/**
	 * The changes view of the current layout; ChangesView.showLog shows a repository's log in it.
	 */
	public ChangesView getChangesView () {
		return changesView;
	}

	public ViewLayoutPanel getLayoutPanel () {
		return layoutPanel;
	}

	/**
	 * The roots of the directories view; RootRegistry.addRoot adds one.
	 */
	public RootRegistry getRoots () {
		return roots;
	}

	/**
	 * The directories view, for a SelectionTracker that follows its selected root.
	 */
	public RootsPanel getRootsPanel () {
		return rootsPanel;
	}

	/**
	 * Tells of the roots' repositories being opened, changed and closed.
	 */
	public RepositoryEventSource getRepositoryEvents () {
		return roots;
	}

	public FileStatusProvider getStatusProvider () {
		return statusProvider;
	}

	/**
	 * The repositories used so far, open or closed in the directories view.
	 */
	public RepositoryManager getRepositoryManager () {
		return repositoryManager;
	}

	public void open () {
		shell.open ();
	}

	/**
	 * A menu of the menu bar, for the entries of the program's parts.
	 */
	public Menu addMenu (String text) {
		final MenuItem item = new MenuItem (menuBar, SWT.CASCADE);
		item.setText (text);
		final Menu menu = new Menu (shell, SWT.DROP_DOWN);
		item.setMenu (menu);
		return menu;
	}

	public Menu getFileMenu () {
		return fileMenu;
	}

	public static MenuItem addItem (Menu menu, String text, Runnable action) {
		return addItem (menu, menu.getItemCount (), text, action);
	}

	/**
	 * An entry at the index among the menu's entries.
	 */
	public static MenuItem addItem (Menu menu, int index, String text, Runnable action) {
		final MenuItem item = new MenuItem (menu, SWT.PUSH, index);
		item.setText (text);
		item.addListener (SWT.Selection, e -> action.run ());
		return item;
	}

	private void addRepository () {
		final DirectoryDialog dialog = new DirectoryDialog (shell);
		dialog.setText ("Add Repository");
		dialog.setMessage ("Choose the working tree of a Git or Mercurial repository.");
		final String path = dialog.open ();
		if (path != null)
			addRepository (new File (path));
	}

	/**
	 * Adds the working tree as a root and selects it; any other directory is refused.
	 */
	void addRepository (File directory) {
		if (!new File (directory, ".git").exists () && !new File (directory, ".hg").isDirectory ()) {
			MessageDialogs.showWarning ("Add Repository", directory + " is not the working tree of a Git or Mercurial repository.", null, false, this);
			return;
		}
		final RepositoryRoot root = roots.addRoot (directory, this);
		if (rootsPanel != null && !rootsPanel.isDisposed ())
			rootsPanel.selectRoots (Collections.singleton (root));
	}

	private SingleItem getSelectedItem () {
		return rootsPanel != null && !rootsPanel.isDisposed () ? rootsPanel.getSelectedItem () : null;
	}

	/**
	 * Takes the selected root out of the view; the repository list keeps it for reopening.
	 */
	private void closeRepository () {
		final SingleItem item = getSelectedItem ();
		if (item != null) {
			roots.removeRoot ((RepositoryRoot)item);
			rootsPanel.selectRoots (Collections.emptySet ());
		}
	}

	private void toggleFavorite () {
		final SingleItem item = getSelectedItem ();
		final Repository repository = item != null ? item.getRoot ().getRepository () : null;
		if (repository != null)
			roots.setFavorite (repository, !repository.isFavorite ());
	}

	private void setCompact (boolean compact) {
		if (compact)
			layoutPanel.showCompactLayout ();
		else
			layoutPanel.showDefaultLayout ();
		settings.setProperty ("layout.compact", String.valueOf (compact));
	}

	@Override
	public String getTitle (String viewId) {
		return Character.toUpperCase (viewId.charAt (0)) + viewId.substring (1);
	}

	@Override
	public void createView (String viewId, Composite parent) {
		switch (viewId) {
		case "changes":
			final ChangesView view = changesView = new ChangesView (parent);
			new SelectionTracker (rootsPanel) {
				{
					attachListeners (roots);
				}

				@Override
				protected void onSelectionChanged (RootItem root, boolean repositoryModified) {
					if (view.isDisposed ())
						return;
					try {
						view.showLog (root != null && root.getRepository ().isGit () ? root.getFile () : null);
					} catch (IOException | GitException e) {
						MessageDialogs.showError ("Log", "Could not read the log of " + root.getFile () + ".", e.getMessage (), false, MainWindow.this);
					}
				}
			};
			break;
		case "directories":
			rootsPanel = new RootsPanel (parent, roots, statusProvider, this);
			new SelectionTracker (rootsPanel) {
				{
					attachListeners (roots);
				}

				@Override
				protected void onSelectionChanged (RootItem root, boolean repositoryModified) {
					shell.setText (root != null ? Product.getName () + " - " + root.getFile () : Product.getName ());
				}
			};
			break;
		default:
			break;
		}
	}
}
