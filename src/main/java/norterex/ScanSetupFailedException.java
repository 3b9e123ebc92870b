package norterex;

/**
 * A strict scan could not be set up from its configuration.
 */
public final class ScanSetupFailedException extends ScanAbortedException {
	public ScanSetupFailedException(ScanConfigurationException cause) {
		super(cause);
	}
}
