/*
 * Reads a properties file into a new Properties object; any IOException, such as a missing file,
 * is rethrown unchecked as UnexpectedException.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

public final class LogPropertiesLoader {
	public static Properties load (File file) {
		final Properties properties = new Properties ();
		// The try-with-resources closes the stream on both paths.
		try (InputStream stream = Files.newInputStream (file.toPath ())) {
			properties.load (stream);
		} catch (IOException e) {
			throw new UnexpectedException (e);
		}
		return properties;
	}

	private LogPropertiesLoader () {
	}
}
