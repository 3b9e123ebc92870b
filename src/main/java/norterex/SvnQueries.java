/*
 * Builds svn command lines and runs them through SvnBridge.run, then reads the output lines as
 * child directory URLs or as a repository's root, head revision and layout.
 */
package norterex;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks an SVN server through Debian's svn command.
 */
public final class SvnQueries {
	/**
	 * The directories right below the URL (the projects or repositories there), in svn's order.
	 */
	public static Set<SvnUrl> listRepositories (SvnUrl url, String userName, ConfigurationSource environment, CancelState cancel) throws GitException {
		// Trailing slashes are stripped, so base + "/" + name has exactly one separator.
		final String base = SvnBridge.getUrl (url);
		final Set<SvnUrl> result = new LinkedHashSet<SvnUrl> ();
		for (String line : svn (userName, List.of (), cancel, "ls", base)) {
			// svn ls marks directories with a trailing slash, so files are skipped and the slash
			// is dropped from the URL.
			if (line.endsWith ("/"))
				result.add (new SvnUrl (base + "/" + line.substring (0, line.length () - 1)));
		}
		return result;
	}

	public static SvnRepositoryInfo getRepository (SvnUrl url, SvnAccess access) throws SvnOperationException {
		try {
			String root = null;
			// When svn info prints no such lines, root stays null and revision stays 0.
			long revision = 0;
			for (String line : svn (access.getUserName (), access.getOptions (), null, "info", url.toString ())) {
				// 17 and 10 are the lengths of the two labels, trailing space included.
				if (line.startsWith ("Repository Root: "))
					root = line.substring (17);
				else if (line.startsWith ("Revision: "))
					revision = Long.parseLong (line.substring (10));
			}
			final List<String> entries = svn (access.getUserName (), access.getOptions (), null, "ls", url.toString ());
			// The layout counts as standard when the listing holds all of trunk/, branches/ and
			// tags/, whatever else it has.
			final boolean standard = entries.containsAll (List.of ("trunk/", "branches/", "tags/"));
			return new SvnRepositoryInfo (url, new SvnUrl (root), revision, standard);
		} catch (GitException e) {
			throw new SvnOperationException (e.getMessage () + "\n" + TextUtils.join (e.getDetails ()), e);
		}
	}

	static List<String> svn (String userName, List<String> options, CancelState cancel, String... args) throws GitException {
		final List<String> command = new ArrayList<String> (List.of ("svn", "--non-interactive"));
		if (userName != null)
			command.addAll (List.of ("--username", userName));
		command.addAll (options);
		command.addAll (List.of (args));
		try {
			return SvnBridge.run (null, cancel, null, command);
		} catch (CancelledException e) {
			throw new GitException (e);
		}
	}

	private SvnQueries () {
	}
}
