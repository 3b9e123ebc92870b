package norterex;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class Resources {
	/**
	 * The jar (or class directory) the class was loaded from.
	 */
	public static File getJarFile (Class<?> type) {
		try {
			return new File (type.getProtectionDomain ().getCodeSource ().getLocation ().toURI ());
		} catch (URISyntaxException e) {
			throw new UnexpectedException (e);
		}
	}

	/**
	 * A path relative to the class's package, or absolute with a leading "/"; null when absent.
	 */
	public static URL getUrl (Class<?> type, String path) {
		return type.getResource (path);
	}

	public static URL getResource (Class<?> type, String path) {
		return getUrl (type, path);
	}

	private Resources () {
	}
}
