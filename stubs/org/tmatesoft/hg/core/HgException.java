/*
 * Stand-in for hg4j (not served by any registry here): an hg command failed.
 */
package org.tmatesoft.hg.core;

public class HgException extends Exception {
	public HgException (String message, Throwable cause) {
		super (message, cause);
	}
}
