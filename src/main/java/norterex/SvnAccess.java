package norterex;

import java.util.List;

/**
 * How SVN is reached: the settings, the user name (null for none), the opener of the Git side and
 * further options given to each svn command.
 */
public final class SvnAccess {
	private final ConfigurationSource environment;
	private final String userName;
	private final RepositoryOpener opener;
	private final List<String> options;

	public SvnAccess (ConfigurationSource environment, String userName, RepositoryOpener opener, List<String> options) {
		this.environment = environment;
		this.userName = userName;
		this.opener = opener;
		this.options = options;
	}

	public ConfigurationSource getEnvironment () {
		return environment;
	}

	public String getUserName () {
		return userName;
	}

	public RepositoryOpener getOpener () {
		return opener;
	}

	public List<String> getOptions () {
		return options;
	}
}
