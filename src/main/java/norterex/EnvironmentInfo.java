package norterex;

import java.util.List;

/**
 * Lines on the running system for a bug report: Java, operating system and memory.
 */
public final class EnvironmentInfo {
	public static List<String> getExtraLines () {
		return List.of ("java: " + JavaVersion.getVersion () + " (" + System.getProperty ("java.vendor") + ")",
			"os: " + Settings.osName + " " + Settings.osVersion + " " + System.getProperty ("os.arch"),
			"max memory: " + Runtime.getRuntime ().maxMemory () / (1024L * 1024L) + " MiB");
	}

	private EnvironmentInfo () {
	}
}
