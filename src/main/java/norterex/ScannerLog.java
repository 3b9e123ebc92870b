/*
 * Holds the scanner's shared logger, named "norterex.scanner".
 */
package norterex;

final class ScannerLog {
	static final Logger LOGGER = Logs.getLogger("norterex.scanner");

	private ScannerLog() {
	}
}
