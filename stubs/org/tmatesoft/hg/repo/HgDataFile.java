/*
 * Stand-in for hg4j (not served by any registry here): the stored revisions of one file of a
 * Mercurial repository, read through hg's file index.
 */
package org.tmatesoft.hg.repo;

import org.tmatesoft.hg.core.HgException;
import org.tmatesoft.hg.core.Nodeid;
import org.tmatesoft.hg.util.CancelledException;
import org.tmatesoft.hg.util.Path;

public final class HgDataFile {
	private final HgRepository repository;
	private final Path path;

	HgDataFile (HgRepository repository, Path path) {
		this.repository = repository;
		this.path = path;
	}

	public Path getPath () {
		return path;
	}

	/**
	 * True if the repository has stored any revision of the file.
	 */
	public boolean exists () throws CancelledException {
		return !index ().isEmpty ();
	}

	/**
	 * The changeset that added the given revision of the file; NULL if there is none.
	 */
	public Nodeid getChangesetRevision (Nodeid fileRevision) throws HgException, CancelledException {
		for (String line : index ().split ("\n")) {
			final String[] fields = line.split ("\t");
			if (fields.length == 2 && fields[1].equals (fileRevision.toString ()))
				return Nodeid.fromAscii (repository.run ("log", "-r", fields[0], "-T", "{node}"));
		}
		return Nodeid.NULL;
	}

	/**
	 * One "linkrev TAB file node" line per stored revision; empty when hg has no index of the file.
	 */
	private String index () throws CancelledException {
		try {
			return repository.run ("debugindex", "--debug", "-T", "{linkrev}\t{nodeid}\n", path.toString ()).trim ();
		} catch (HgException e) {
			return "";
		}
	}
}
