package norterex;

import java.io.File;

/**
 * Counts the files a scan could not read and stops the scan after too many.
 */
final class ErrorMonitor {
	private final int maxErrors;
	private int errors;

	ErrorMonitor(ScanConfig config) {
		maxErrors = config.getMaxErrors();
	}

	void report(File file, Exception e) throws ScanAbortedException {
		ScannerLog.LOGGER.warn("Can not scan " + file + ": " + e);
		if (++errors > maxErrors)
			throw new ScanAbortedException();
	}
}
