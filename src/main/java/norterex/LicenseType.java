package norterex;

/**
 * UNLICENSED without a valid license, UPDATES_EXPIRED for a valid license whose free updates ended
 * before this build, LICENSED otherwise.
 */
public enum LicenseType {
	UNLICENSED,
	LICENSED,
	UPDATES_EXPIRED
}
