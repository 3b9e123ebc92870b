package norterex;

/**
 * A repository operation failed (Git through JGit, Mercurial through hg).
 */
public class GitException extends DetailedException {
	public GitException (String message) {
		super (message);
	}

	public GitException (Throwable cause) {
		super (cause.getMessage () != null ? cause.getMessage () : cause.toString (), cause);
	}

	public GitException (String message, Throwable cause) {
		super (message, cause);
	}
}
