/*
 * Runs Main's start-up steps against a temporary settings directory, chosen through the
 * norterex.settings property. The steps are the SWT library path, JNA extraction, logging and then
 * the display. The tests check the views of the started window, that logging writes under that
 * directory and keeps an edited config, how unreadable settings files are reported, and the debug
 * notifications. ListNotifier gathers notifications into a list, so the wording of the
 * corrupt-settings message can be checked without a window.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's start as Main runs it, on a settings directory of the test's own.
 */
class StartTest {
	@TempDir
	Path dir;
	private Main main;
	private AppLocation location;
	private Display display;

	@BeforeEach
	void start () throws Exception {
		main = new Main ();
		// Set before AppLocation.create so the location's settings directory is dir. The later
		// checks for jna-tmp, swt.tmp and norterex.log under dir depend on it.
		System.setProperty ("norterex.settings", dir.toString ());
		location = AppLocation.create ("settings", AppDirs.getApplicationRoot ());
		main.setupSwtLibraryPath (location);
		main.extractJnaLibraries (location.getSettingsDir ());
		main.initLogging (location, "/norterex/log4j.properties");
		// The display is created last, after the SWT library path is set up.
		display = Display.getDefault ();
	}

	@AfterEach
	void stop () {
		for (org.eclipse.swt.widgets.Shell shell : display.getShells ())
			shell.dispose ();
		// Cleared so the dummy notifications switched on by one test don't reach the others.
		System.clearProperty ("norterex.debug.dummyNotifications");
	}

	@Test
	void startOpensTheWindowWithItsViewsAndFilesUnderTheSettingsDirectory () throws Exception {
		final MainWindow window = main.start (location.getSettingsDir ());
		window.open ();
		assertEquals (List.of ("directories", "branches", "files", "message", "changes", "outgoing", "output"), window.getLayoutPanel ().getViewIds ());
		window.getLayoutPanel ().showCompactLayout ();
		// The compact layout moves branches from second place to just after changes; the other
		// views keep their order.
		assertEquals (List.of ("directories", "files", "message", "changes", "branches", "outgoing", "output"), window.getLayoutPanel ().getViewIds ());
		assertTrue (new File (dir.toFile (), "jna-tmp").isDirectory ());
		assertTrue (new File (dir.toFile (), "swt.tmp").isDirectory ());
		Logs.getLogger ("test").warn ("started");
		assertTrue (Files.readString (dir.resolve ("norterex.log")).contains ("started"));
		// No licence in the settings directory: no support or free-updates notice.
		assertTrue (((NotificationPanel)window.getNotifier ()).getActive ().isEmpty ());
	}

	@Test
	void anEditedLogConfigurationStays () throws Exception {
		// The edited file is already in place when initLogging runs again, after the run in start,
		// and must come through unchanged.
		final Path config = dir.resolve ("log4j.properties");
		Files.writeString (config, "log4j.rootLogger=OFF\n");
		main.initLogging (location, "/norterex/log4j.properties");
		assertEquals ("log4j.rootLogger=OFF\n", Files.readString (config));
	}

	@Test
	void corruptSettingsGiveOneWarningWithTheFileNamesSorted () throws Exception {
		Files.writeString (dir.resolve ("window.xml"), "not xml");
		final MainWindow window = main.start (location.getSettingsDir ());
		final List<Notification> active = ((NotificationPanel)window.getNotifier ()).getActive ();
		assertEquals (1, active.size ());
		// A single unreadable file gives the singular wording and leaves a .bak copy next to it.
		assertEquals ("Settings file window.xml could not be read.\n\nA backup file was created for further investigation.", text (active.get (0)));
		assertTrue (Files.exists (dir.resolve ("window.xml.bak")));

		final List<Notification> added = new ArrayList<Notification> ();
		// Given b, c and a, the message reads "a.xml, b.xml and c.xml": sorted, with commas
		// between and "and" before the last.
		main.addCorruptSettingsNotifications (new ListNotifier (added), new java.util.HashSet<File> (List.of (new File ("b.xml"), new File ("c.xml"), new File ("a.xml"))));
		assertEquals ("Settings files a.xml, b.xml and c.xml could not be read.\n\nBackup files were created for further investigation.", text (added.get (0)));
	}

	@Test
	void dummyNotificationsShowWhenSwitchedOnAndTheirLinksWork () {
		// Set before start, which creates the notifications; three are then active.
		System.setProperty ("norterex.debug.dummyNotifications", "true");
		final MainWindow window = main.start (location.getSettingsDir ());
		final NotificationPanel panel = (NotificationPanel)window.getNotifier ();
		assertEquals (3, panel.getActive ().size ());
		// The third notification's add link adds a fourth, and its remove link takes that
		// notification itself away.
		final Notification info = panel.getActive ().get (2);
		info.onAction ("add");
		assertEquals (4, panel.getActive ().size ());
		info.onAction ("remove");
		assertFalse (panel.getActive ().contains (info));
	}

	/**
	 * Renders a notification into a StyledText on a shell made just for this and returns the plain
	 * text; the shell is disposed before the text is read.
	 */
	static String text (Notification notification) {
		final org.eclipse.swt.widgets.Shell shell = new org.eclipse.swt.widgets.Shell ();
		final NotificationPanel.StyledTextSink sink = new NotificationPanel.StyledTextSink (new org.eclipse.swt.custom.StyledText (shell, 0));
		notification.fillContent (sink);
		shell.dispose ();
		return sink.getText ();
	}

	/**
	 * Notifier that records each added notification and drops one when it is set inactive; setting
	 * one active does nothing.
	 */
	static final class ListNotifier implements Notifier {
		final List<Notification> list;

		ListNotifier (List<Notification> list) {
			this.list = list;
		}

		@Override
		public void add (Notification notification) {
			list.add (notification);
		}

		@Override
		public void setActive (Notification notification, boolean active) {
			if (!active)
				list.remove (notification);
		}
	}
}
