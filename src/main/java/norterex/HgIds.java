/*
 * Converts ids through their text: each side's toString output is parsed by the other type.
 */
package norterex;

import org.tmatesoft.hg.core.Nodeid;

/**
 * Converts between RevisionId and Mercurial's Nodeid.
 */
public final class HgIds {
	public static Nodeid toNodeid (RevisionId id) {
		return Nodeid.fromAscii (id.toString ());
	}

	public static RevisionId fromNodeid (Nodeid id) {
		return new RevisionId (id.toString ());
	}

	private HgIds () {
	}
}
