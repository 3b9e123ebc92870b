package norterex;

/**
 * Settings read from a Mercurial repository's configuration (section [norterex]); a feature is on
 * unless set to false there.
 */
public final class RepoSettings {
	public static ProjectSettings forRepo (HgRepo repo) {
		return () -> feature -> !"false".equalsIgnoreCase (repo.getConfig ("norterex." + feature.key));
	}

	private RepoSettings () {
	}
}
