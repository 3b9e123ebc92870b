package norterex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Set;

/**
 * A settings file in the settings directory, kept as XML properties. A file that cannot be read
 * is copied to a ".bak" file beside it and joins the set of corrupt files.
 */
public final class SettingsFile {
	public static Properties load (File file, Set<File> corruptFiles) {
		final Properties properties = new Properties ();
		if (!file.isFile ())
			return properties;
		try (InputStream stream = Files.newInputStream (file.toPath ())) {
			properties.loadFromXML (stream);
		} catch (IOException e) {
			Logs.getLogger ("norterex.settings").warn ("Can not read " + file + ": " + e);
			try {
				FileUtils.copyFile (file, new File (file.getPath () + ".bak"));
			} catch (IOException ignored) {
				// the corrupt file stays where it is
			}
			corruptFiles.add (file);
			properties.clear ();
		}
		return properties;
	}

	public static void save (File file, Properties properties) {
		try (OutputStream stream = Files.newOutputStream (file.toPath ())) {
			properties.storeToXML (stream, null);
		} catch (IOException e) {
			Logs.getLogger ("norterex.settings").error ("Can not write " + file, e);
		}
	}

	private SettingsFile () {
	}
}
