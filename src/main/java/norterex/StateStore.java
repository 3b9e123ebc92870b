/*
 * Reads and writes string values in one shared Properties, each key under this store's dotted
 * prefix, with forKey nesting a further prefix.
 */
package norterex;

import java.util.Properties;

/**
 * Values of window states; forKey gives the part under a key.
 */
public final class StateStore {
	private final Properties properties;
	private final String prefix;

	StateStore (Properties properties, String prefix) {
		this.properties = properties;
		this.prefix = prefix;
	}

	public StateStore forKey (String key) {
		// The child shares the same Properties, so a store with prefix "a." gives key "b" the
		// prefix "a.b.".
		return new StateStore (properties, prefix + key + ".");
	}

	public String get (String key) {
		return properties.getProperty (prefix + key);
	}

	public void put (String key, String value) {
		properties.setProperty (prefix + key, value);
	}
}
