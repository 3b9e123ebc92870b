/*
 * The executable setting for Git, created with the name "git".
 */
package norterex;

public final class GitExecutableSetting extends ExecutableSetting {
	public GitExecutableSetting () {
		super ("git");
	}
}
