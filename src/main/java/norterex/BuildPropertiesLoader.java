/*
 * Loads a properties resource found relative to this class and turns its version, build and date
 * keys into a BuildProperties.
 */
package norterex;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;

/**
 * Reads the bundled build resource: version, build (a number) and date (yyyy-MM-dd).
 */
public final class BuildPropertiesLoader {
	public static BuildProperties load (String path) {
		final Properties properties = new Properties ();
		// Check.notNull turns a missing resource into an IllegalStateException before openStream
		// is called.
		try (InputStream stream = Check.notNull (Resources.getUrl (BuildPropertiesLoader.class, path)).openStream ()) {
			properties.load (stream);
			// Each value is trimmed before parsing, so a build value of " 42 " gives 42; the date
			// must match yyyy-MM-dd with US locale rules.
			return new BuildProperties (properties.getProperty ("version").trim (),
			                            Integer.valueOf (properties.getProperty ("build").trim ()),
			                            new SimpleDateFormat ("yyyy-MM-dd", Locale.US).parse (properties.getProperty ("date").trim ()));
		} catch (IOException | ParseException e) {
			// I/O and date-parse failures are rethrown unchecked, so callers need no throws
			// clause.
			throw new UnexpectedException (e);
		}
	}

	private BuildPropertiesLoader () {
	}
}
