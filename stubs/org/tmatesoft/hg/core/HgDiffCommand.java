/*
 * Stand-in for hg4j (not served by any registry here): annotates a file through Debian's
 * "hg annotate", which follows the file's copies and renames.
 */
package org.tmatesoft.hg.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.tmatesoft.hg.repo.HgDataFile;
import org.tmatesoft.hg.repo.HgRepository;
import org.tmatesoft.hg.util.CancelledException;
import org.tmatesoft.hg.util.Path;

public final class HgDiffCommand {
	/**
	 * Adds command line options of hg annotate.
	 */
	public interface Option {
		void addTo (List<String> arguments);
	}

	/**
	 * Receives each line of the annotated file with the changeset that last changed it.
	 */
	public interface AnnotateInspector {
		void line (int lineNumber, int changesetRevision, Nodeid changeset, Path path, String text);
	}

	private final HgRepository repository;
	private final List<String> options = new ArrayList<String> ();
	private HgDataFile file;
	private int lastRevision = -1;
	private HgIterateDirection order = HgIterateDirection.OldToNew;

	public HgDiffCommand (HgRepository repository) {
		this.repository = repository;
	}

	public HgDiffCommand file (HgDataFile file) {
		this.file = file;
		return this;
	}

	/**
	 * The changesets to walk: hg annotate always starts at the file's first revision, so start
	 * must be 0; the lines are annotated as they are at end.
	 */
	public HgDiffCommand range (int start, int end) {
		if (start != 0)
			throw new IllegalArgumentException ("start " + start);
		lastRevision = end;
		return this;
	}

	public HgDiffCommand set (Option option) {
		option.addTo (options);
		return this;
	}

	/**
	 * The order in which the inspector gets the lines of the revisions: oldest revision first or
	 * newest first, lines of one revision top down.
	 */
	public HgDiffCommand order (HgIterateDirection order) {
		this.order = order;
		return this;
	}

	public void executeAnnotate (AnnotateInspector inspector) throws HgCallbackTargetException, HgException, CancelledException {
		final List<String> arguments = new ArrayList<String> (Arrays.asList ("annotate", "-r", String.valueOf (lastRevision)));
		arguments.addAll (options);
		arguments.addAll (Arrays.asList ("-T", "{lines % \"{rev}\\t{node}\\t{path}\\t{line}\"}", file.getPath ().toString ()));
		final String output = repository.run (arguments.toArray (new String[0]));
		final List<String[]> lines = new ArrayList<String[]> ();
		for (String line : output.split ("\n")) {
			if (!line.isEmpty ())
				lines.add (line.split ("\t", 4));
		}
		final List<Integer> numbers = new ArrayList<Integer> ();
		for (int i = 0; i < lines.size (); i++)
			numbers.add (i);
		final Comparator<Integer> byRevision = Comparator.comparingInt (i -> Integer.parseInt (lines.get (i)[0]));
		numbers.sort (order == HgIterateDirection.OldToNew ? byRevision : byRevision.reversed ());
		try {
			for (int i : numbers) {
				final String[] line = lines.get (i);
				inspector.line (i + 1, Integer.parseInt (line[0]), Nodeid.fromAscii (line[1]), Path.create (line[2]), line[3]);
			}
		} catch (RuntimeException e) {
			throw new HgCallbackTargetException (e);
		}
	}
}
