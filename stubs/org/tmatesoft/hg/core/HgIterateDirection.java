/*
 * Stand-in for hg4j (not served by any registry here): the order in which revisions are reported.
 */
package org.tmatesoft.hg.core;

public enum HgIterateDirection {
	OldToNew, NewToOld
}
