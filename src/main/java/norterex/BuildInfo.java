/*
 * Holds build and release facts for the running program as one instance created when the class
 * loads. The constructor reads the build number, build date and version once from the build
 * properties. Commit ids are read again from separate property resources each time one is asked
 * for. Expiry is worked out from the build date, either as one stored date or for a chosen term.
 */
package norterex;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class BuildInfo implements License {
	private static final BuildInfo instance = new BuildInfo ();

	public static BuildInfo getInstance () {
		return instance;
	}

	private final Date expiryDate;
	private final Date releaseDate;
	private final Integer buildNumber;
	private final Date buildDate;
	private final String version;

	private BuildInfo () {
		try {
			releaseDate = new SimpleDateFormat ("yyyy-MM-dd", Locale.US).parse ("2014-05-28");
		} catch (ParseException e) {
			throw new UnexpectedException (e);
		}

		final BuildProperties properties = BuildPropertiesLoader.load ("/norterex/build");
		buildNumber = properties.getBuildNumber ();
		buildDate = properties.getBuildDate ();
		final String fileVersion = properties.getVersion ();
		// A file version of "0" means no version was set, so the major version is used instead,
		// giving "6.x".
		version = !fileVersion.equals ("0") ? fileVersion : getMajorVersion () + ".x";
		// isEarlyAccess returns false, so expiryDate stays null and isExpired reports false.
		expiryDate = isEarlyAccess () ? new Date (buildDate.getTime () + TimeUnit.DAYS.toMillis (30)) : null;
	}

	@NotNull
	@Override
	public String getReleaseId () {
		return "miratra.norterex.release-" + getMajorVersion ();
	}

	@Override
	public Date getBuildDate () {
		return buildDate;
	}

	@Override
	public Integer getBuildNumber () {
		return buildNumber;
	}

	@Override
	public String getCommitId () {
		final StringBuilder builder = new StringBuilder ();
		final String norterexCommit = readBuildProperty ("norterex.commit", "id");
		// Only a commit id longer than 8 characters gives a result, cut to its first 8 characters;
		// otherwise the method returns null.
		if (norterexCommit != null && norterexCommit.length () > 8) {
			builder.append (norterexCommit.substring (0, 8));

			// readBuildProperty never returns null here. "?" or "" leaves the suffix off. For
			// example, ids "0123456789ab" and "fedcba987" give "01234567-fedcba98".
			final String sgkCommit = readBuildProperty ("sgk.commit", "id");
			if (!sgkCommit.equals ("?") && !sgkCommit.isEmpty ()) {
				builder.append ("-");
				builder.append (sgkCommit.substring (0, Math.min (8, sgkCommit.length ())));
			}

			return builder.toString ();
		} else
			return null;
	}

	@NotNull
	@Override
	public String getDisplayedVersion () {
		return Settings.getString ("displayedVersion", version);
	}

	@NotNull
	@Override
	public String getMajorVersion () {
		return "6";
	}

	@Override
	public boolean isEarlyAccess () {
		return false;
	}

	@NotNull
	@Override
	public Date getReleaseDate () {
		// Returns a copy, so callers cannot change the stored date.
		return new Date(releaseDate.getTime());
	}

	public String describeBuild () {
		// A missing resource shows as "?" and an absent key as an empty part, so the string always
		// has all six parts.
		return version +
			   "-" + buildNumber +
			   "-" + readBuildProperty ("norterex.commit", "id") +
			   "-sgk-" + readBuildProperty ("sgk.commit", "id") +
			   "-jgit-" + readBuildProperty ("jgit.commit", "id") +
			   "-trilead-" + readBuildProperty ("trilead.commit", "id");
	}

	public Date getExpiryDate () {
		return expiryDate;
	}

	public boolean isExpired () {
		if (expiryDate == null)
			return false;
		else
			return isPast (expiryDate);
	}

	public boolean isExpiredFor (boolean fullYear) {
		return isPast (getExpiryDateFor (fullYear));
	}

	public Date getExpiryDateFor (boolean fullYear) {
		// Each month counts as 30 days: a full year gives 180 days after the build date, otherwise
		// 120.
		final int months = fullYear ? 6 : 4;
		return new Date (buildDate.getTime () + TimeUnit.DAYS.toMillis (months * 30));
	}

	public String getDownloadUrl () {
		// Spaces become '-' and dots become '_', so version "6.x" is sent as "6_x".
		return "http://downloads.example/norterex/download?version=" + version.replace (' ', '-').replace ('.', '_');
	}

	private static boolean isPast (Date date) {
		return new Date ().after (date);
	}

	/**
	 * Returns the trimmed value of key from the named resource under /norterex/. It gives "" when
	 * the key is absent and "?" when the resource is missing or cannot be read.
	 */
	private static String readBuildProperty (String resource, String key) {
		try {
			final URL url = Resources.getUrl (BuildInfo.class, "/norterex/" + resource);
			if (url == null)
				return "?";

			final Properties properties = new Properties ();
			final InputStream stream = url.openStream ();
			try {
				properties.load (stream);
			} finally {
				// Closing in finally releases the stream even when load throws.
				stream.close ();
			}

			final String property = properties.getProperty (key);
			return property != null ? property.trim () : "";
		} catch (IOException e) {
			return "?";
		}
	}
}
