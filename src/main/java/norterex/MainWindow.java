package norterex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.DockLayoutConfigurator;
import com.miratra.color.gui.TabHost;
import com.miratra.color.gui.ViewContext;

/**
 * The main window: a menu bar, the notification area and the seven views in their layout. Its
 * settings (layout, dismissed notifications) are kept in window.xml in the settings directory,
 * the roots of the directories view in roots.xml.
 */
public final class MainWindow implements DockLayoutConfigurator, RootContext, ViewContext, UiContext, AppContext {
	private final Shell shell;
	private final File settingsFile;
	private final Properties settings;
	private final NotificationPanel notifications;
	private final ViewLayoutPanel layoutPanel;
	private final Menu menuBar;
	private ChangesView changesView;
	private FilesView filesView;
	private GitCommitPanel commitPanel;
	private final Menu fileMenu;
	private final RootRegistry roots;
	private final RootStatusProvider statusProvider;
	private RootsPanel rootsPanel;
	private BranchesView branchesView;
	private final RepositoryModel repositoryModel = new RepositoryModel ();
	private final TaskQueue jobQueue = new TaskQueue ("norterex-jobs");
	private final Output output = new Output ();
	// The Tools menu; the files view hands it the selected files (ToolsMenu.setFiles).
	ToolsMenu tools;
	private final StatusBar statusBar;
	private final SvnCloneManager svnCloneManager;
	private final RepositorySessionFactory sessionFactory;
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
		statusBar = new StatusBar (shell);
		statusBar.setLayoutData (new GridData (SWT.FILL, SWT.BOTTOM, true, false));
		// SVN clones (the setting svn=false turns them off) run on a queue of their own, a few at a time.
		final SvnAccessProvider svnAccess = () -> new SvnAccess (Settings::getInstance, null, new RepositoryOpener (Settings.getInstance ()), java.util.List.of ());
		sessionFactory = repository -> {
			final SvnAccess access = svnAccess.getAccess ();
			return new RepositorySession (repository, access, new AccessCallback (access), 0);
		};
		final TaskQueue svnClones = new TaskQueue ("norterex-svn-clones", 4);
		svnCloneManager = new SvnCloneManager (sessionFactory, svnAccess, () -> Settings.getBoolean ("svn", true), statusBar, this, this, statusBar, (repository, message) -> MessageDialogs.showInformation ("Clone", message, null, false, this), svnClones, this);
		shell.addListener (SWT.Dispose, e -> {
			svnCloneManager.cancelAll ();
			// The git-svn commands are ended before the program exits, so the clone goes on cleanly;
			// then a head clone so ended takes away what it made.
			SvnBridge.endAll (10000);
			for (final long end = System.currentTimeMillis () + 10000; !svnClones.isIdle () && System.currentTimeMillis () < end;)
				LockSupport.parkNanos (10000000);
			SettingsFile.save (settingsFile, settings);
			statusProvider.stop ();
			roots.close ();
		});
		shell.setSize (1200, 800);
		// Each Git repository is checked when it is added or opened; its warnings join the notifications.
		roots.addRepositoryListener (new RepositoryListener () {
			@Override
			public void repositoryOpened (Repository repository) {
				// A clone from SVN left unfinished goes on (nothing happens for other repositories).
				if (RepositoryWarnings.check (repository.getFile (), roots.getRoots ().size () == 1, notifications, MainWindow.this) && repository.isGit ())
					svnCloneManager.scheduleClone (new RepositoryInfo (repository.getFile ()), new SvnBridge (repository.getFile (), null).getLocation ());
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
		if (ApplicationData.getCurrent ().getGeneralSettings ().isReopenLastUsedRepositories ())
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

	/**
	 * The branches view of the current layout; BranchesView.show shows a repository's branches in it.
	 */
	public BranchesView getBranchesView () {
		return branchesView;
	}

	/**
	 * The files view of the current layout; its getSelection gives the selected files.
	 */
	public FilesView getFilesView () {
		return filesView;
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

	/**
	 * The repository of the root selected in the directories view.
	 */
	public RepositoryModel getRepositoryModel () {
		return repositoryModel;
	}

	/**
	 * Runs repository jobs such as a push, one after another.
	 */
	public TaskQueue getJobQueue () {
		return jobQueue;
	}

	/**
	 * The output view, where the tools write what they print.
	 */
	public Output getOutput () {
		return output;
	}

	/**
	 * Clones from SVN in the background; scheduleClone(url, directory, standardLayout) starts one.
	 */
	public SvnCloneManager getSvnCloneManager () {
		return svnCloneManager;
	}

	public StatusBar getStatusBar () {
		return statusBar;
	}

	@Override
	public RepositorySessionFactory getSessionFactory () {
		return sessionFactory;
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
		if (!checkRepository (directory, this))
			return;
		final RepositoryRoot root = roots.addRoot (directory, this);
		if (rootsPanel != null && !rootsPanel.isDisposed ())
			rootsPanel.selectRoots (Collections.singleton (root));
	}

	/**
	 * True for the working tree of a Git or Mercurial repository; any other directory is refused
	 * with a warning (Add Repository, and directories dropped onto the directories view).
	 */
	static boolean checkRepository (File directory, Session session) {
		if (new File (directory, ".git").exists () || new File (directory, ".hg").isDirectory ())
			return true;
		MessageDialogs.showWarning ("Add Repository", directory + " is not the working tree of a Git or Mercurial repository.", null, false, session);
		return false;
	}

	private SingleItem getSelectedItem () {
		return rootsPanel != null && !rootsPanel.isDisposed () ? rootsPanel.getSelectedItem () : null;
	}

	/**
	 * Takes the selected root out of the view, after asking when it has commits to push and the
	 * General preferences say so; the repository list keeps it for reopening.
	 */
	private void closeRepository () {
		final SingleItem item = getSelectedItem ();
		final RepositoryInfo info = item != null ? ((RepositoryRoot)item).getRepositoryInfo () : null;
		final Runnable close = () -> {
			svnCloneManager.cancelClone (((RepositoryRoot)item).getFile ());
			roots.removeRoot ((RepositoryRoot)item);
			rootsPanel.selectRoots (Collections.emptySet ());
		};
		if (info != null && info.getOutgoingCount () > 0 && ApplicationData.getCurrent ().getGeneralSettings ().isShowWarningUnpushedChanges ()) {
			new Dialog ("Close Repository", info.getDirectory () + " has " + info.getOutgoingCount () + " commit(s) to push.", "Close it anyway?", "Close", false, null, this).open (new DialogListener () {
				@Override
				protected void execute () {
					close.run ();
				}
			});
		} else if (item != null)
			close.run ();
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
			// The log and the Comments tab of the selected repository.
			final TabHost tabs = new TabHost (parent);
			final ChangesView view = changesView = new ChangesView (tabs.getFolder ());
			tabs.add ("Log", view);
			final SelectionModel selection = new SelectionModel ();
			final CommentsFile comments = new CommentsFile ();
			selection.addListener (event -> comments.setRepository (event.repository ()));
			final CommentsPanel commentsPanel = new CommentsPanel (this, comments, Settings.getInstance (), selection, new CommentFilter (), new User (), new Clipboard (), this);
			commentsPanel.createTab (tabs).create ();
			commentsPanel.initActions ();
			commentsPanel.setListener (comment -> new EditCommentDialog (comment, comments).show ());
			follow (view, root -> {
				selection.select (root != null ? root.getRepository () : null);
				try {
					view.showLog (root != null && root.getRepository ().isGit () ? root.getFile () : null);
				} catch (IOException | GitException e) {
					MessageDialogs.showError ("Log", "Could not read the log of " + root.getFile () + ".", e.getMessage (), false, this);
				}
			});
			break;
		case "files":
			final FilesView files = filesView = new FilesView (parent, roots, this);
			follow (files, root -> files.show ((RepositoryRoot)root));
			// The tools run on the selected files, and the message view commits them.
			files.addSelectionListener (() -> {
				final List<File> selected = new ArrayList<File> ();
				final List<String> paths = new ArrayList<String> ();
				for (Object entry : files.getSelection ().getEntries ()) {
					selected.add (((FileEntry)entry).getFile ().getFile ());
					paths.add (((FileEntry)entry).getLocation ().getRelativePath ().getPathString ());
				}
				if (tools != null)
					tools.setFiles (selected);
				final RootItem root = rootsPanel.getSelectedItem () != null ? rootsPanel.getSelectedItem ().getRoot () : null;
				if (commitPanel != null && root != null && root.getRepository ().isGit ())
					commitPanel.setSelection (root.getFile (), paths.isEmpty () ? null : paths);
			});
			break;
		case "message":
			final GitCommitPanel message = commitPanel = new GitCommitPanel (parent, this);
			follow (parent, root -> message.setSelection (root != null && root.getRepository ().isGit () ? root.getFile () : null, null));
			break;
		case "directories":
			rootsPanel = new RootsPanel (parent, roots, statusProvider, this);
			follow (rootsPanel.getControl (), root -> {
				shell.setText (root != null ? Product.getName () + " - " + root.getFile () : Product.getName ());
				repositoryModel.setRepository (root != null ? root.getRepository () : null);
			});
			break;
		case "branches":
			final BranchesView branches = branchesView = new BranchesView (parent, this);
			follow (branches, root -> branches.show (root != null ? root.getFile () : null));
			break;
		case "outgoing":
			new OutgoingView (parent, repositoryModel, this);
			break;
		case "output":
			output.createControl (parent);
			break;
		default:
			break;
		}
	}

	/**
	 * Hands each root selected in the directories view (null for none) to show, while the view
	 * stands.
	 */
	private void follow (Control view, Consumer<RootItem> show) {
		new SelectionTracker (rootsPanel) {
			{
				attachListeners (roots);
			}

			@Override
			protected void onSelectionChanged (RootItem root, boolean repositoryModified) {
				if (!view.isDisposed ())
					show.accept (root);
			}
		};
	}
}
