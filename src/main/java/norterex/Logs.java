package norterex;

import java.io.File;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public final class Logs {
	private static final long START = System.currentTimeMillis ();

	/**
	 * Milliseconds since the program started.
	 */
	public static long getRelativeTime () {
		return System.currentTimeMillis () - START;
	}

	public static void configure (Properties properties) {
		PropertyConfigurator.configure (properties);
	}

	public static Logger getLogger (String name) {
		return new Logger (org.apache.log4j.Logger.getLogger (name));
	}

	public static Logger get (String name) {
		return getLogger (name);
	}

	/**
	 * A file in the log directory, which is the settings directory.
	 */
	public static File getFile (String name) {
		return new File (Settings.getString ("settings", "."), name);
	}

	private Logs () {
	}
}
