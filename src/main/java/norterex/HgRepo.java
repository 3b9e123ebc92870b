package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.tmatesoft.hg.core.HgException;
import org.tmatesoft.hg.core.Nodeid;
import org.tmatesoft.hg.repo.HgRepository;
import org.tmatesoft.hg.util.CancelledException;
import org.tmatesoft.hg.util.Path;

/**
 * A Mercurial repository, read with the hg command: its branches, bookmarks, tags and changesets.
 * Failures throw GitException with what hg printed.
 */
public final class HgRepo {
	private static final String INFO = "{node}\t{rev}:{node|short}\t{date|hgdate}\t{desc|firstline}";
	private final HgRepository repository;
	private final ReentrantLock lock = new ReentrantLock ();

	HgRepo (File workTree) {
		repository = new HgRepository (workTree);
	}

	public static Path toHgPath (String path, boolean directory) {
		return Path.create (directory && !path.endsWith ("/") ? path + "/" : path);
	}

	public HgRepository getRepository () {
		return repository;
	}

	public boolean isValid () {
		return new File (repository.getWorkingDir (), ".hg").isDirectory ();
	}

	public void lock () {
		lock.lock ();
	}

	public void unlock () {
		lock.unlock ();
	}

	public String hg (String... args) {
		try {
			return repository.run (args);
		} catch (HgException | CancelledException e) {
			throw new GitException (e);
		}
	}

	public BranchName getCurrentBranch () {
		return new BranchName (hg ("branch").trim ());
	}

	/**
	 * The working directory's parent; -1 if it has none.
	 */
	public int getCurrentRevision () {
		return Integer.parseInt (hg ("log", "-r", ".", "-T", "{rev}"));
	}

	/**
	 * True if the working directory has no parent changeset (as in an empty repository).
	 */
	public boolean isDetached () {
		return getCurrentRevision () < 0;
	}

	public RevisionId getWorkingNodeId () {
		return new RevisionId (hg ("log", "-r", ".", "-T", "{node}"));
	}

	public int revisionNumberOf (RevisionId id) {
		return Integer.parseInt (hg ("log", "-r", id.toString (), "-T", "{rev}"));
	}

	public RevisionInfo getRevisionInfo (RevisionId id) {
		return parseInfo (hg ("log", "-r", id.toString (), "-T", INFO));
	}

	public RevisionInfo getRevisionInfoAt (int revision) {
		return parseInfo (hg ("log", "-r", String.valueOf (revision), "-T", INFO));
	}

	private static RevisionInfo parseInfo (String line) {
		final String[] fields = line.split ("\t", 4);
		return new RevisionInfo (new RevisionId (fields[0]), fields[1], new Date (Long.parseLong (fields[2].split (" ")[0]) * 1000), fields[3]);
	}

	/**
	 * The revision of the file at the given changeset; NULL if it has none there.
	 */
	public Nodeid nodeIdAt (int revision, String path) {
		for (String line : hg ("manifest", "--debug", "-r", String.valueOf (revision)).split ("\n")) {
			// "node mode flag path", the flag being ' ', '*' or '@'
			if (line.length () > 47 && line.substring (47).equals (path))
				return Nodeid.fromAscii (line.substring (0, 40));
		}
		return Nodeid.NULL;
	}

	/**
	 * The open named branches and the bookmarks, and the branches of the remote repositories as
	 * last pulled (recorded by the remotenames extension).
	 */
	public void collect (List<LocalBranch> local, List<RemoteBranch> remote) {
		for (String[] fields : lines (hg ("branches", "-T", "{branch}\t{node}\n")))
			local.add (new LocalBranch (new BranchName (fields[0]), false, new RevisionId (fields[1])));
		for (String[] fields : lines (hg ("bookmarks", "-T", "{bookmark}\t{node}\t{active}\n")))
			local.add (new Bookmark (new BranchName (fields[0]), Boolean.parseBoolean (fields[2]), new RevisionId (fields[1])));
		for (String[] fields : lines (hg ("log", "--config", "extensions.remotenames=", "-r", "remotebranches()", "-T", "{remotebranches % '{remotebranch}\t{node}\n'}")))
			remote.add (new RemoteBranch (new BranchName (fields[0]), new RevisionId (fields[1])));
	}

	/**
	 * The tags (without "tip"), dated by their changesets.
	 */
	public List<TagRef> getTags () {
		final List<TagRef> tags = new ArrayList<TagRef> ();
		for (String[] fields : lines (hg ("log", "-r", "tag()", "-T", "{tags % '{tag}\t{date|hgdate}\n'}")))
			if (!fields[0].equals ("tip"))
				tags.add (new TagRef (fields[0], Long.parseLong (fields[1].split (" ")[0]) * 1000));
		return tags;
	}

	/**
	 * A setting of the repository's configuration ("section.name"); null if it is not set.
	 */
	public String getConfig (String name) {
		try {
			return repository.run ("config", name).trim ();
		} catch (HgException | CancelledException e) {
			return null;
		}
	}

	private static List<String[]> lines (String output) {
		final List<String[]> lines = new ArrayList<String[]> ();
		for (String line : output.split ("\n")) {
			if (!line.isEmpty ())
				lines.add (line.split ("\t"));
		}
		return lines;
	}
}
