package norterex;

/**
 * A scan stopped on a repository error, such as a lock that is still held.
 */
public final class ScanFailedException extends ScanAbortedException {
	public ScanFailedException(GitException cause) {
		super(cause);
	}
}
