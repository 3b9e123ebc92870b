package norterex;

/**
 * What a clone takes from SVN: the URL, and whether it is the repository's root.
 */
public final class SvnLocation {
	private final SvnUrl url;
	private final boolean root;

	public SvnLocation (SvnUrl url, boolean root) {
		this.url = url;
		this.root = root;
	}

	public SvnUrl getUrl () {
		return url;
	}

	public boolean isRoot () {
		return root;
	}
}
