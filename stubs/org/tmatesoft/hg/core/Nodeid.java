/*
 * Stand-in for hg4j (not served by any registry here): a changeset or file revision id (40 hex
 * digits); NULL is Mercurial's null revision.
 */
package org.tmatesoft.hg.core;

public final class Nodeid {
	public static final Nodeid NULL = new Nodeid ("0".repeat (40));
	private final String hex;

	private Nodeid (String hex) {
		this.hex = hex;
	}

	public static Nodeid fromAscii (String hex) {
		if (!hex.matches ("[0-9a-f]{40}"))
			throw new IllegalArgumentException ("Not a node id: " + hex);
		return new Nodeid (hex);
	}

	@Override
	public boolean equals (Object obj) {
		return obj instanceof Nodeid && hex.equals (((Nodeid)obj).hex);
	}

	@Override
	public int hashCode () {
		return hex.hashCode ();
	}

	@Override
	public String toString () {
		return hex;
	}
}
