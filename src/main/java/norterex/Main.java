package norterex;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

/**
 * Starts the program: the startup steps of Bootstrap, then the main window with the startup
 * notifications.
 */
public final class Main extends Bootstrap {
	public static void main (String[] args) throws IOException {
		final Main main = new Main ();
		main.checkJavaVersion ("25");
		final AppLocation location = AppLocation.create ("settings", AppDirs.getApplicationRoot ());
		FileUtils.mkdirs (location.getSettingsFile ());
		main.setupSwtLibraryPath (location);
		main.extractJnaLibraries (location.getSettingsFile ());
		main.initLogging (location, "/norterex/log4j.properties");
		main.configureDisplay ();
		final Display display = main.createDisplay (location);
		final String[] defaults = location.getDefaultDir ().list ();
		if (defaults != null) {
			for (String name : defaults)
				copySettingsFile (name, location);
		}
		final MainWindow window = main.start (location.getSettingsFile ());
		window.open ();
		while (!window.getShell ().isDisposed ()) {
			if (!display.readAndDispatch ())
				display.sleep ();
		}
		display.dispose ();
	}

	Main () {
		super ("norterex");
	}

	/**
	 * Opens the main window on the settings directory and adds the startup notifications.
	 */
	MainWindow start (File settingsDir) {
		final Set<File> corruptFiles = new HashSet<File> ();
		final MainWindow window = new MainWindow (settingsDir, corruptFiles);
		final ApplicationData data = new ApplicationData (settingsDir, corruptFiles);
		final Notifier notifier = window.getNotifier ();
		addCorruptSettingsNotifications (notifier, corruptFiles);
		final LicenseStore store = ReviewLicense.create (settingsDir, BuildInfo.getInstance ());
		final PreferencesAction preferences = new PreferencesAction (new ApplicationHost (data, window::getShell, store));
		MainWindow.addItem (window.getFileMenu (), 0, "&Preferences...", () -> preferences.execute (false, window));
		final LicenseInfo licenseInfo = store.getLicenseInfo ();
		final Messages messages = new Messages ();
		addSupportNotification (licenseInfo, messages, notifier);
		if (licenseInfo.isLicensed ())
			addFreeUpdatesNotification (licenseInfo.getLicense (), store.getLicenseType (), messages, notifier);
		return window;
	}
}
