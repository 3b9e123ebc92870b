package norterex;

import java.io.File;
import java.util.Properties;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.DockLayoutConfigurator;

/**
 * The main window: a menu bar, the notification area and the seven views in their layout. Its
 * settings (layout, dismissed notifications) are kept in window.xml in the settings directory.
 */
public final class MainWindow implements DockLayoutConfigurator, Session {
	private final Shell shell;
	private final File settingsFile;
	private final Properties settings;
	private final NotificationPanel notifications;
	private final ViewLayoutPanel layoutPanel;
	private final Menu menuBar;
	private ChangesView changesView;
	private BranchesView branchesView;

	public MainWindow (File settingsDir, Set<File> corruptFiles) {
		settingsFile = new File (settingsDir, "window.xml");
		settings = SettingsFile.load (settingsFile, corruptFiles);
		shell = new Shell ();
		shell.setText (Product.getName ());
		shell.setLayout (new GridLayout ());
		menuBar = new Menu (shell, SWT.BAR);
		shell.setMenuBar (menuBar);
		final Menu fileMenu = addMenu ("&File");
		addItem (fileMenu, "E&xit", () -> shell.close ());
		final Menu viewMenu = addMenu ("&View");
		addItem (viewMenu, "&Default Layout", () -> setCompact (false));
		addItem (viewMenu, "&Compact Layout", () -> setCompact (true));

		notifications = new NotificationPanel (shell, settings);
		notifications.setLayoutData (new GridData (SWT.FILL, SWT.TOP, true, false));
		layoutPanel = new ViewLayoutPanel (shell, this);
		layoutPanel.setLayoutData (new GridData (SWT.FILL, SWT.FILL, true, true));
		if (Boolean.parseBoolean (settings.getProperty ("layout.compact")))
			layoutPanel.showCompactLayout ();
		shell.addListener (SWT.Dispose, e -> SettingsFile.save (settingsFile, settings));
		shell.setSize (1200, 800);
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

	public ViewLayoutPanel getLayoutPanel () {
		return layoutPanel;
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

	public static MenuItem addItem (Menu menu, String text, Runnable action) {
		final MenuItem item = new MenuItem (menu, SWT.PUSH);
		item.setText (text);
		item.addListener (SWT.Selection, e -> action.run ());
		return item;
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
			changesView = new ChangesView (parent);
			break;
		case "branches":
			branchesView = new BranchesView (parent, this);
			break;
		default:
			break;
		}
	}
}
