/*
 * Stand-in for hg4j (not served by any registry here): the hg command was interrupted.
 */
package org.tmatesoft.hg.util;

public class CancelledException extends Exception {
	public CancelledException (Throwable cause) {
		super ("Cancelled", cause);
	}
}
