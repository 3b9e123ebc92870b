package norterex;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The outcome of a license check. Only a LicenseStore creates licensed instances, after the
 * signature and its own checks passed; the unlicensed instance has no key and no attributes.
 */
public final class LicenseInfo {
	@NotNull
	public static LicenseInfo createUnlicensed (@NotNull License license) {
		if (license == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "0"));

		return new LicenseInfo (license, null, new Attributes (Collections.<String, String>emptyMap ()), null, null);
	}

	private final License license;
	private final String key;
	private final Attributes attributes;
	private final Date supportEndDate;
	private final Date updatesEndDate;

	LicenseInfo (@NotNull License license, String key, @NotNull Attributes attributes, Date supportEndDate, Date updatesEndDate) {
		this.license = license;
		this.key = key;
		this.attributes = attributes;
		this.supportEndDate = supportEndDate;
		this.updatesEndDate = updatesEndDate;
	}

	public boolean isLicensed () {
		return key != null;
	}

	/**
	 * The license key, null when unlicensed.
	 */
	public String getKey () {
		return key;
	}

	@NotNull
	public Attributes getAttributes () {
		return attributes;
	}

	/**
	 * The end of the support period from the SupportEnd attribute, null when unlicensed or absent.
	 */
	public Date getSupportEndDate () {
		return supportEndDate != null ? new Date (supportEndDate.getTime ()) : null;
	}

	@NotNull
	public License getLicense () {
		return license;
	}

	Date getUpdatesEndDate () {
		return updatesEndDate != null ? new Date (updatesEndDate.getTime ()) : null;
	}

	/**
	 * The signed name/value pairs of the license file.
	 */
	public static final class Attributes {
		private final Map<String, String> values;

		Attributes (@NotNull Map<String, String> values) {
			this.values = new HashMap<String, String> (values);
		}

		/**
		 * The value, or null when the license has no such attribute.
		 */
		public String getAttribute (@NotNull String name) {
			if (name == null)
				throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "0"));

			return values.get (name);
		}

		public String getRegisteredName () {
			return getAttribute ("RegisteredName");
		}
	}
}
