package norterex;

import java.io.File;
import java.util.Properties;
import java.util.Set;

/**
 * Window states (such as dialog bounds) kept in a file of the settings directory.
 */
public final class WindowStates {
	private final File file;
	private final Properties properties;

	public WindowStates (File file, Set<File> corruptFiles) {
		this.file = file;
		this.properties = SettingsFile.load (file, corruptFiles);
	}

	public StateStore getStore () {
		return new StateStore (properties, "");
	}

	public void save () {
		SettingsFile.save (file, properties);
	}
}
