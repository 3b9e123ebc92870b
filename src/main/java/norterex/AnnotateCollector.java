package norterex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.tmatesoft.hg.core.HgDiffCommand;
import org.tmatesoft.hg.core.Nodeid;
import org.tmatesoft.hg.util.Path;

/**
 * Collects the annotated lines of a file, each with the changeset that last changed it. As a
 * Resolver it gives the file's path in such a changeset (the file may have been renamed since).
 */
final class AnnotateCollector implements HgDiffCommand.AnnotateInspector, Resolver {
	private final HgRepo repo;
	private final Path path;
	private final Map<Integer, RevisionEntry> entries = new HashMap<Integer, RevisionEntry> ();
	private final Map<Integer, String> paths = new HashMap<Integer, String> ();
	private final Map<Integer, Line> lines = new TreeMap<Integer, Line> ();

	record Line (int number, RevisionEntry entry, String text) {
	}

	private AnnotateCollector (HgRepo repo, Path path) {
		this.repo = repo;
		this.path = path;
	}

	/**
	 * lastRevision: the changeset whose file content is annotated.
	 */
	static AnnotateCollector create (HgRepo repo, Path path, int lastRevision, AnnotateOptions options) {
		return new AnnotateCollector (repo, path);
	}

	@Override
	public void line (int lineNumber, int changesetRevision, Nodeid changeset, Path path, String text) {
		final RevisionEntry entry = entries.computeIfAbsent (changesetRevision, revision -> new RevisionEntry (revision, repo.getRevisionInfo (HgIds.fromNodeid (changeset))));
		paths.put (changesetRevision, path.toString ());
		lines.put (lineNumber, new Line (lineNumber, entry, text));
	}

	Resolver getResult () {
		return this;
	}

	/**
	 * The lines in file order.
	 */
	List<Line> getLines () {
		return new ArrayList<Line> (lines.values ());
	}

	@Override
	public FileHandle resolve (RevisionEntry entry) {
		return new FileHandle (paths.getOrDefault (entry.getNumber (), path.toString ()));
	}
}
