/*
 * Stand-in for hg4j (not served by any registry here): the callback that received a command's
 * results failed.
 */
package org.tmatesoft.hg.core;

public class HgCallbackTargetException extends Exception {
	public HgCallbackTargetException (Throwable cause) {
		super (cause.getMessage (), cause);
	}
}
