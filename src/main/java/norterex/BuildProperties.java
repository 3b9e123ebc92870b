/*
 * Holds the build's version string, build number and build date. They are set once in the
 * package-private constructor, which BuildPropertiesLoader calls, and are only read back
 * afterwards.
 */
package norterex;

import java.util.Date;

public final class BuildProperties {
	private final String version;
	private final Integer buildNumber;
	private final Date buildDate;

	BuildProperties (String version, Integer buildNumber, Date buildDate) {
		this.version = version;
		this.buildNumber = buildNumber;
		this.buildDate = buildDate;
	}

	public String getVersion () {
		return version;
	}

	public Integer getBuildNumber () {
		return buildNumber;
	}

	public Date getBuildDate () {
		return buildDate;
	}
}
