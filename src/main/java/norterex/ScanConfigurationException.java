package norterex;

/**
 * The scan configuration is invalid, such as an ignore pattern that is no glob.
 */
public final class ScanConfigurationException extends Exception {
	ScanConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
