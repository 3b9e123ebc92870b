package norterex;

/**
 * Reads SVN URLs from text.
 */
public final class SvnUrls {
	public static SvnUrl parse (String text) {
		return new SvnUrl (text.trim ());
	}

	private SvnUrls () {
	}
}
