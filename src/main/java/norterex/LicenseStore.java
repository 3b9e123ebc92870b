package norterex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the "*.license" files of a directory. Each is a UTF-8 properties file with the license key
 * as "Key", optional attributes such as "RegisteredName", "AddOn", "SupportEnd" and "UpdatesEnd"
 * (dates as yyyy-MM-dd), and "Signature": an RSA SHA-256 PKCS #1 v1.5 signature in the license key
 * alphabet over all other properties, sorted by name, each as "name=value\n" in UTF-8. The first
 * file, by name, that one of the store's keys has signed and that passes the store's checks gives
 * the license; anything else gives the unlicensed info. Each outcome is appended to the log file.
 */
public abstract class LicenseStore {
	private static final String EXTENSION = ".license";
	private static final String SIGNATURE = "Signature";

	private final File directory;
	private final License license;
	private final File logFile;

	protected LicenseStore (@NotNull File directory, @NotNull License license, @NotNull File logFile) {
		if (directory == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "0"));
		if (license == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "1"));
		if (logFile == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "2"));

		this.directory = directory;
		this.license = license;
		this.logFile = logFile;
	}

	/**
	 * The LicenseKey instances that may have signed a license file.
	 */
	protected abstract List getLicenseKeys ();

	protected abstract boolean isValidLicense (@NotNull LicenseInfo info);

	protected abstract boolean isUnregistered (@NotNull LicenseInfo info);

	@NotNull
	public LicenseInfo getLicenseInfo () {
		final File[] files = directory.listFiles ();
		if (files != null) {
			Arrays.sort (files);
			for (File file : files) {
				if (!file.getName ().endsWith (EXTENSION) || !file.isFile () ||
					file.getAbsoluteFile ().equals (logFile.getAbsoluteFile ()))
					continue;

				try {
					final LicenseInfo info = read (file);
					if (info != null) {
						log (file + ": accepted");
						return info;
					}
				} catch (IOException | IllegalArgumentException e) {
					log (file + ": rejected, " + e);
				}
			}
		}

		log ("No valid license in " + directory);
		return LicenseInfo.createUnlicensed (license);
	}

	/**
	 * UPDATES_EXPIRED when the valid license's UpdatesEnd lies before the build date.
	 */
	@NotNull
	public LicenseType getLicenseType () {
		final LicenseInfo info = getLicenseInfo ();
		if (!info.isLicensed ())
			return LicenseType.UNLICENSED;

		final Date updatesEnd = info.getUpdatesEndDate ();
		final Date buildDate = license.getBuildDate ();
		if (updatesEnd != null && buildDate != null && updatesEnd.before (buildDate))
			return LicenseType.UPDATES_EXPIRED;
		else
			return LicenseType.LICENSED;
	}

	/**
	 * Returns null, after logging why, for a file that is unsigned or fails a check.
	 */
	private LicenseInfo read (@NotNull File file) throws IOException {
		final Properties properties = new Properties ();
		try (Reader reader = new InputStreamReader (new FileInputStream (file), StandardCharsets.UTF_8)) {
			properties.load (reader);
		}

		final String signature = (String) properties.remove (SIGNATURE);
		if (signature == null) {
			log (file + ": rejected, not signed");
			return null;
		}

		final Map<String, String> attributes = new TreeMap<String, String> ();
		for (String name : properties.stringPropertyNames ())
			attributes.put (name, properties.getProperty (name));

		if (!isSigned (attributes, LicenseKey.decode (signature.trim ()))) {
			log (file + ": rejected, signature does not match");
			return null;
		}

		final String key = attributes.get ("Key");
		if (key == null) {
			log (file + ": rejected, no key");
			return null;
		}

		final LicenseInfo info = new LicenseInfo (license, key, new LicenseInfo.Attributes (attributes),
												  parseDate (attributes.get ("SupportEnd")),
												  parseDate (attributes.get ("UpdatesEnd")));
		if (!isValidLicense (info)) {
			log (file + ": rejected, invalid license key");
			return null;
		}
		if (isUnregistered (info)) {
			log (file + ": rejected, unregistered");
			return null;
		}

		return info;
	}

	private boolean isSigned (@NotNull Map<String, String> sortedAttributes, @NotNull BigInteger signature) {
		final StringBuilder content = new StringBuilder ();
		for (Map.Entry<String, String> entry : sortedAttributes.entrySet ())
			content.append (entry.getKey ()).append ('=').append (entry.getValue ()).append ('\n');
		final byte[] data = content.toString ().getBytes (StandardCharsets.UTF_8);

		for (Object key : getLicenseKeys ()) {
			if (((LicenseKey) key).verifies (data, signature))
				return true;
		}
		return false;
	}

	/**
	 * Null for null; throws IllegalArgumentException unless the whole text is a yyyy-MM-dd date.
	 */
	private static Date parseDate (String text) {
		if (text == null)
			return null;

		final SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd", Locale.US);
		format.setLenient (false);
		final ParsePosition position = new ParsePosition (0);
		final Date date = format.parse (text.trim (), position);
		if (date == null || position.getIndex () != text.trim ().length ())
			throw new IllegalArgumentException ("Invalid date: " + text);
		return date;
	}

	/**
	 * Appends a line to the log file. A failure to log does not change the result.
	 */
	private void log (@NotNull String message) {
		try (Writer writer = new FileWriter (logFile, StandardCharsets.UTF_8, true)) {
			writer.write (new Date () + " " + message + "\n");
		} catch (IOException e) {
			// Logging is best effort.
		}
	}
}
