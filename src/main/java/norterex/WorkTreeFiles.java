/*
 * Collects a status for each path into two ordered maps, tracked first and untracked second, plus
 * a map from each copied or renamed path to its source. It adds unchanged files from the root's
 * scan and then builds a FileNode tree. read drives the work: readGit or readHg fill the maps, and
 * then each path becomes a FileEntry under its parent directory's node, which node creates on
 * demand. A later put for the same path overrides the earlier status, so the order of the puts
 * decides which status wins.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.diff.DiffEntry;
import org.eclipse.jgit.diff.DiffEntry.ChangeType;
import org.eclipse.jgit.diff.RenameDetector;
import org.eclipse.jgit.dircache.DirCacheIterator;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.jgit.treewalk.filter.TreeFilter;

/**
 * Reads the files of a root's working tree with their status: the files of its last working-tree
 * scan (RootStatusProvider), and from JGit (or hg status for Mercurial) the changed, added,
 * removed, missing, conflicting, unversioned and ignored ones, with the source of a renamed or
 * copied file (Git: staged against HEAD). A path in the index and in the working tree with two
 * states gives two entries, each the other's duplicate.
 */
final class WorkTreeFiles {
	/**
	 * The top node of the root's directory tree; the directories are ordered by order, the files
	 * of each by name.
	 */
	static FileNode read(RepositoryRoot root, Comparator<Object> order) throws IOException, GitException {
		// LinkedHashMap keeps the first-insertion order, so a later put for a path replaces its
		// status but keeps its place.
		final Map<String, FileStatus> tracked = new LinkedHashMap<String, FileStatus>();
		final Map<String, FileStatus> untracked = new LinkedHashMap<String, FileStatus>();
		final Map<String, String> sources = new HashMap<String, String>();
		if (root.getRepository().isGit())
			readGit(((GitRepository)root.getRepository()).getJGitRepository(), tracked, untracked, sources);
		else
			readHg((MercurialRepository)root.getRepository(), tracked, untracked, sources);
		final RepositoryInfo info = root.getRepositoryInfo();
		// Without repository info, only the paths that the status reports appear.
		final Collection files = info != null ? info.getFiles() : Collections.emptyList();
		for (Object file : files) {
			// Scanned files are absolute, so they are made relative to the root with forward
			// slashes, the form the status maps use. For example, C:\r\src\A.java under C:\r
			// becomes src/A.java.
			final String path = root.getDirectory().toPath().relativize(((File)file).toPath()).toString().replace(File.separatorChar, '/');
			// A scanned file that is in neither map counts as unchanged, and one that the status
			// reported keeps that status.
			if (!tracked.containsKey(path) && !untracked.containsKey(path))
				tracked.put(path, FileStatus.UNCHANGED);
		}
		// All entries share one revision, labelled r plus the revision number, or an empty label
		// with a null id when there is no info or id.
		final FileRevision revision = info != null && info.getRevisionId() != null ? new FileRevision(info.getRevisionId(), "r" + info.getRevisionNumber()) : new FileRevision(null, "");

		// The top node has no root. Its only child is the root's node at RelativePath.ROOT, and
		// the recursion in node stops there.
		final FileNode top = new FileNode(null, null, null);
		final Map<RelativePath, FileNode> nodes = new HashMap<RelativePath, FileNode>();
		nodes.put(RelativePath.ROOT, new FileNode(root, RelativePath.ROOT, null));
		top.children.add(nodes.get(RelativePath.ROOT));
		final Map<String, FileEntry> entries = new HashMap<String, FileEntry>();
		// Tracked entries come first, so for a path in both maps the tracked entry precedes the
		// untracked one in its directory, and the stable name sort keeps that order.
		for (Map<String, FileStatus> statuses : List.of(tracked, untracked)) {
			for (Map.Entry<String, FileStatus> status : statuses.entrySet()) {
				final RelativePath path = new RelativePath(status.getKey());
				final String source = sources.get(status.getKey());
				final FileEntry entry = new FileEntry(root, new ItemLocation(new File(root.getDirectory(), status.getKey()), path),
					new FileState(status.getValue(), source != null ? new RelativePath(source) : null), revision);
				node(nodes, path.getParent(), root).files.add(entry);
				// Keys are unique within each map, so a path yields at most two entries: one
				// tracked and one untracked, each listing the other.
				final FileEntry other = entries.put(status.getKey(), entry);
				if (other != null) {
					other.duplicates.add(entry);
					entry.duplicates.add(other);
				}
			}
		}
		// Directories are sorted by the caller's order and files by name. List.sort is stable, so
		// equal names keep their insertion order.
		for (FileNode node : nodes.values()) {
			node.children.sort(order);
			node.files.sort((a, b) -> CompareUtil.compare(a.getName(), b.getName()));
		}
		return top;
	}

	/**
	 * Finds or creates a directory's node. Missing ancestors are created recursively until a path
	 * already in the map is reached.
	 */
	private static FileNode node(Map<RelativePath, FileNode> nodes, RelativePath path, RepositoryRoot root) {
		FileNode node = nodes.get(path);
		if (node == null) {
			final FileNode parent = node(nodes, path.getParent(), root);
			// A new node inherits its parent's rootNode.
			node = new FileNode(root, path, parent.rootNode);
			parent.children.add(node);
			nodes.put(path, node);
		}
		return node;
	}

	private static void readGit(org.eclipse.jgit.lib.Repository repository, Map<String, FileStatus> tracked, Map<String, FileStatus> untracked, Map<String, String> sources) throws IOException, GitException {
		final Status status;
		try {
			status = new Git(repository).status().call();
		} catch (GitAPIException e) {
			throw new GitException(e);
		}
		// Modified (working tree) and changed (index) both become MODIFIED. Later puts override
		// earlier ones, so a path that is both added and conflicting ends as CONFLICT.
		put(tracked, status.getModified(), FileStatus.MODIFIED);
		put(tracked, status.getChanged(), FileStatus.MODIFIED);
		put(tracked, status.getAdded(), FileStatus.ADDED);
		put(tracked, status.getRemoved(), FileStatus.REMOVED);
		put(tracked, status.getMissing(), FileStatus.MISSING);
		put(tracked, status.getConflicting(), FileStatus.CONFLICT);
		// Untracked and ignored paths go to the separate map, and that is how they can become
		// duplicates of a tracked entry.
		put(untracked, status.getUntracked(), FileStatus.UNVERSIONED);
		put(untracked, status.getIgnoredNotInIndex(), FileStatus.IGNORED);
		// When there is no HEAD tree, as in a repository without commits, rename detection is
		// skipped.
		final ObjectId head = repository.resolve("HEAD^{tree}");
		if (head == null)
			return;
		try (TreeWalk walk = new TreeWalk(repository)) {
			walk.setRecursive(true);
			// Compares HEAD's tree with the index and visits only the paths that differ, so
			// renames are found among staged changes only.
			walk.setFilter(TreeFilter.ANY_DIFF);
			walk.addTree(head);
			walk.addTree(new DirCacheIterator(repository.readDirCache()));
			final RenameDetector detector = new RenameDetector(repository);
			detector.addAll(DiffEntry.scan(walk));
			for (DiffEntry diff : detector.compute()) {
				if (diff.getChangeType() == ChangeType.RENAME || diff.getChangeType() == ChangeType.COPY) {
					// Replaces the status set above for the new path and records the old path as
					// its source.
					tracked.put(diff.getNewPath(), diff.getChangeType() == ChangeType.RENAME ? FileStatus.RENAMED : FileStatus.COPIED);
					sources.put(diff.getNewPath(), diff.getOldPath());
				}
			}
		}
	}

	/**
	 * hg status lists the source of a copy below the added file; a copy whose source is removed is
	 * a rename.
	 */
	private static void readHg(MercurialRepository repository, Map<String, FileStatus> tracked, Map<String, FileStatus> untracked, Map<String, String> sources) throws GitException {
		// Remembers the last added path, because a copy's source line follows it.
		String added = null;
		for (String line : repository.hg("status", "--all", "--copies")) {
			// Each line is a one-character status, a space, then the path.
			final String path = line.substring(2);
			switch (line.charAt(0)) {
			// A line starting with a space names the copy source of the added path just before it.
			case ' ': sources.put(added, path); break;
			case 'M': tracked.put(path, FileStatus.MODIFIED); break;
			case 'A': tracked.put(added = path, FileStatus.ADDED); break;
			case 'R': tracked.put(path, FileStatus.REMOVED); break;
			case '!': tracked.put(path, FileStatus.MISSING); break;
			case 'C': tracked.put(path, FileStatus.UNCHANGED); break;
			case '?': untracked.put(path, FileStatus.UNVERSIONED); break;
			case 'I': untracked.put(path, FileStatus.IGNORED); break;
			default: break;
			}
		}
		// This runs after all lines, so the source's own status is known: a removed source makes a
		// rename, and otherwise it is a copy.
		for (Map.Entry<String, String> source : sources.entrySet())
			tracked.put(source.getKey(), tracked.get(source.getValue()) == FileStatus.REMOVED ? FileStatus.RENAMED : FileStatus.COPIED);
		// Unresolved entries start with "U ", and they override any earlier status.
		for (String line : repository.hg("resolve", "--list")) {
			if (line.startsWith("U "))
				tracked.put(line.substring(2), FileStatus.CONFLICT);
		}
	}

	/**
	 * A later call overwrites the statuses of earlier calls for the same path.
	 */
	private static void put(Map<String, FileStatus> statuses, Collection<String> paths, FileStatus status) {
		for (String path : paths)
			statuses.put(path, status);
	}
}
