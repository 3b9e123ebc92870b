/*
 * Wraps a JGit StoredConfig. setBoolean changes it only in memory, and nothing reaches the file
 * until save, which wraps any IOException in a ConfigException carrying its message.
 */
package norterex;

import java.io.IOException;

import org.eclipse.jgit.lib.StoredConfig;

/**
 * Changes a repository's configuration file.
 */
public final class ConfigEditor {
	private final StoredConfig config;

	ConfigEditor (StoredConfig config) {
		this.config = config;
	}

	public void setBoolean (String section, String subsection, String name, boolean value) {
		config.setBoolean (section, subsection, name, value);
	}

	public void save () throws ConfigException {
		try {
			config.save ();
		} catch (IOException e) {
			throw new ConfigException ("Can not write the repository configuration: " + e.getMessage (), e);
		}
	}
}
