package norterex;

public final class GitExceptions {
	/**
	 * A GitException with the message and cause of the configuration failure.
	 */
	public static GitException wrap (ConfigException e) {
		return new GitException (e.getMessage (), e);
	}

	public static GitException wrap (SvnOperationException e) {
		return new GitException (e.getMessage (), e);
	}

	private GitExceptions () {
	}
}
