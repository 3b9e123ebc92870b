package norterex;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import com.miratra.color.gui.ThemeColors;

/**
 * The program's settings: the settings file (settings.xml in the settings directory: the
 * SettingsModel and the tools), the window states (windows.xml), and the user's Git
 * configuration. An unreadable settings file is reported as corrupt and its defaults are used.
 */
public final class ApplicationData implements XmlSerializable {
	private final File settingsFile;
	private SettingsModel settingsModel = new SettingsModel ();
	private DebugSettings debugSettings = new DebugSettings ();
	private final WindowStates windowStates;
	private final RepositoryConfig repositoryConfig = RepositoryConfig.loadUserConfig ();
	private final UsageTracker usageTracker = new UsageTracker ();
	// The settings the program runs with: the last read (the defaults before).
	private static SettingsModel current = new SettingsModel ();

	public ApplicationData (File settingsDir, Set<File> corruptFiles) {
		settingsFile = new File (settingsDir, "settings.xml");
		windowStates = new WindowStates (new File (settingsDir, "windows.xml"), corruptFiles);
		if (settingsFile.isFile ()) {
			try {
				XmlReader.load (settingsFile, this);
			} catch (XmlException e) {
				Logs.getLogger ("norterex.settings").error ("Can not read " + settingsFile, e);
				corruptFiles.add (settingsFile);
				try {
					FileUtils.copyFile (settingsFile, new File (settingsFile.getPath () + ".bak"));
				} catch (IOException ignored) {
					// the corrupt file stays where it is
				}
			}
		}
		settingsModel.getProxySettings ().apply ();
		current = settingsModel;
	}

	/**
	 * The saved settings the program runs with; the preferences' OK puts its edits into them.
	 */
	public static SettingsModel getCurrent () {
		return current;
	}

	public File getSettingsFile () {
		return settingsFile;
	}

	public SettingsModel getSettingsModel () {
		return settingsModel;
	}

	public ApplicationSettings getApplicationSettings () {
		return settingsModel;
	}

	public DebugSettings getDebugSettings () {
		return debugSettings;
	}

	public RepositoryConfig getRepositoryConfig () {
		return repositoryConfig;
	}

	public WindowStates getWindowStates () {
		return windowStates;
	}

	public UsageTracker getUsageTracker () {
		return usageTracker;
	}

	public CopyStrategy getCopyStrategy () {
		return new XmlCopy ();
	}

	public ForegroundRenderer getForegroundRenderer () {
		return control -> ThemeColors.current ().getHintColor ();
	}

	/**
	 * Writes the settings to the file, the Git configuration and the window states, and puts the
	 * proxy in use.
	 */
	public void save (File file) {
		try {
			XmlWriter.save (file, "settings", this);
		} catch (XmlException e) {
			Logs.getLogger ("norterex.settings").error ("Can not write " + file, e);
		}
		try {
			repositoryConfig.save ();
		} catch (IOException e) {
			Logs.getLogger ("norterex.settings").error ("Can not write the Git configuration", e);
		}
		windowStates.save ();
		settingsModel.getProxySettings ().apply ();
	}

	@Override
	public void write (XmlWriter xml) throws XmlException {
		xml.writeObject ("preferences", settingsModel);
		xml.writeObject ("tools", debugSettings);
	}

	@Override
	public void read (XmlReader xml) throws XmlException {
		settingsModel = (SettingsModel)xml.readObject ("preferences", settingsModel);
		debugSettings = (DebugSettings)xml.readObject ("tools", debugSettings);
	}
}
