package norterex;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

import com.miratra.color.gui.DisplayUtils;

/**
 * Starts the program: the startup steps of Bootstrap, then the main window with the startup
 * notifications.
 */
public final class Main extends Bootstrap {
	private static final Logger log = Logs.getLogger ("norterex.Main");
	// Background work: sending crash footprints, the restart.
	final TaskQueue queue = new TaskQueue ("norterex-tasks");
	private Welcome welcome;

	public static void main (String[] args) throws IOException {
		final Main main = new Main ();
		main.checkJavaVersion ("25");
		final AppLocation location = AppLocation.create ("settings", AppDirs.getApplicationRoot ());
		FileUtils.mkdirs (location.getSettingsDir ());
		main.setupSwtLibraryPath (location);
		main.extractJnaLibraries (location.getSettingsDir ());
		main.initLogging (location, "/norterex/log4j.properties");
		main.configureDisplay ();
		final Display display = main.createDisplay (location);
		final String[] defaults = location.getDefaultDir ().list ();
		if (defaults != null) {
			for (String name : defaults)
				copySettingsFile (name, location);
		}
		final MainWindow window = main.start (location.getSettingsDir ());
		main.startRestarter (location);
		main.open (window);
		while (!window.getShell ().isDisposed ()) {
			if (!display.readAndDispatch ())
				display.sleep ();
		}
		display.dispose ();
	}

	/**
	 * Opens the window, and the welcome page when no repository is open.
	 */
	void open (MainWindow window) {
		window.open ();
		if (window.getRoots ().getRoots ().isEmpty ())
			welcome.show ();
	}

	Main () {
		super ("norterex");
	}

	/**
	 * Opens the main window on the settings directory and adds the startup notifications.
	 */
	MainWindow start (File settingsDir) {
		final Set<File> corruptFiles = new HashSet<File> ();
		final ApplicationData data = new ApplicationData (settingsDir, corruptFiles);
		final MainWindow window = new MainWindow (settingsDir, corruptFiles);
		final Notifier notifier = window.getNotifier ();
		addCorruptSettingsNotifications (notifier, corruptFiles);
		startBugReporter (settingsDir, data.getSettingsModel ().getCrashReportSettings (), window);
		final LicenseStore store = ReviewLicense.create (settingsDir, BuildInfo.getInstance ());
		final PreferencesAction preferences = new PreferencesAction (new ApplicationHost (data, window::getShell, store));
		MainWindow.addItem (window.getFileMenu (), 0, "&Preferences...", () -> preferences.execute (false, window));
		window.tools = new ToolsMenu (window, data);
		welcome = new Welcome (window, data);
		MainWindow.addItem (window.getFileMenu (), 1, "&Welcome...", welcome::show);
		final LicenseInfo licenseInfo = store.getLicenseInfo ();
		final Messages messages = new Messages ();
		addSupportNotification (licenseInfo, messages, notifier);
		if (licenseInfo.isLicensed ())
			addFreeUpdatesNotification (licenseInfo.getLicense (), store.getLicenseType (), messages, notifier);
		return window;
	}

	/**
	 * Unexpected exceptions of the UI go to a bug report in the log directory; crash footprints are
	 * sent (to the setting bugReport.url) only with the consent.
	 */
	void startBugReporter (File logDir, SendConsent consent, Session session) {
		BugReporter.setConsent (consent);
		try {
			final BugReporter reporter = BugReporter.create (logDir, new BugReportContext () {
				@Override
				public String getReportUrl () {
					return Settings.getString ("bugReport.url", "http://www.example/norterex/footprint");
				}

				@Override
				public License getVersionInfo () {
					return BuildInfo.getInstance ();
				}

				@Override
				public TaskExecutor getExecutor () {
					return queue;
				}
			});
			reporter.logSection (Product.getName () + " " + BuildInfo.getInstance ().describeBuild ());
			DisplayUtils.setReporter (e -> reporter.submitReport (e, Product.getName () + " support", BugDialog::open, session));
		} catch (IOException e) {
			log.error ("Can not start the bug reporter", e);
		}
	}

	/**
	 * Asks for a restart after a day of running, or at once after a sleep; the launcher is the start
	 * script norterex.sh beside the program's directory.
	 */
	void startRestarter (AppLocation location) {
		final Restarter restarter = new Restarter (queue, location, null) {
			@Override
			protected File findLauncher (File appRoot) {
				final File script = new File (appRoot.getParentFile (), "norterex.sh");
				return script.canExecute () ? script : null;
			}
		};
		restarter.requestRestart ("It has been running for a long time, or the computer has been asleep.");
	}
}
