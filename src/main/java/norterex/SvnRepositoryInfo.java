package norterex;

/**
 * An SVN repository as the repository browser shows it: its URL, the repository's root, the
 * head revision and whether it has the standard trunk/branches/tags layout.
 */
public class SvnRepositoryInfo {
	private final SvnUrl url;
	private final SvnUrl root;
	private final long revision;
	private final boolean standardLayout;

	public SvnRepositoryInfo (SvnUrl url, SvnUrl root, long revision, boolean standardLayout) {
		this.url = url;
		this.root = root;
		this.revision = revision;
		this.standardLayout = standardLayout;
	}

	public SvnUrl getUrl () {
		return url;
	}

	public SvnUrl getRoot () {
		return root;
	}

	public long getRevision () {
		return revision;
	}

	public boolean isStandardLayout () {
		return standardLayout;
	}

	public boolean isRoot () {
		return SvnBridge.getUrl (url).equals (root.toString ());
	}

	@Override
	public String toString () {
		return url.toString ();
	}
}
