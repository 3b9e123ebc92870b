package norterex;

import java.io.File;

/**
 * The licence as the licence store reads it from the settings directory, each time asked.
 */
public final class LicenseSettings {
	public LicenseInfo getLicenseInfo () {
		return ReviewLicense.create (new File (Settings.getString ("settings", ".")), BuildInfo.getInstance ()).getLicenseInfo ();
	}
}
