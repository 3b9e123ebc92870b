package norterex;

/**
 * Answers what an SVN operation asks about its access; svn and git-svn run non-interactive
 * here, so it only keeps the access.
 */
public final class AccessCallback {
	private final SvnAccess access;

	public AccessCallback (SvnAccess access) {
		this.access = access;
	}

	public SvnAccess getAccess () {
		return access;
	}
}
