package norterex;

/**
 * A scan did not run or stopped.
 */
public class ScanAbortedException extends Exception {
	public ScanAbortedException() {
	}

	ScanAbortedException(Throwable cause) {
		super(cause);
	}
}
