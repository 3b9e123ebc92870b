package norterex;

/**
 * The remote last fetched or pulled from, or null.
 */
public final class PullInfo {
	private final String remoteName;

	PullInfo(String remoteName) {
		this.remoteName = remoteName;
	}

	public String getRemoteName() {
		return remoteName;
	}
}
