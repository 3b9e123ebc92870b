package norterex;

/**
 * The last pull and push of a repository, as its status computation found them in the logs.
 */
public final class RemoteStateCache {
	public PullInfo getLastPull(RepositoryInfo info) {
		return new PullInfo(info.lastPullRemote);
	}

	public PushInfo getLastPush(RepositoryInfo info) {
		return new PushInfo(info.lastPushRemote);
	}
}
