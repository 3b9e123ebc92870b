/*
 * An executable setting for the Mercurial command, built with the name hg.
 */
package norterex;

public final class HgExecutableSetting extends ExecutableSetting {
	public HgExecutableSetting () {
		super ("hg");
	}
}
