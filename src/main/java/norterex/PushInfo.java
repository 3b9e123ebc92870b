package norterex;

/**
 * The remote last pushed to, or null.
 */
public final class PushInfo {
	private final String remoteName;

	PushInfo(String remoteName) {
		this.remoteName = remoteName;
	}

	public String getRemoteName() {
		return remoteName;
	}
}
