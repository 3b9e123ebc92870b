/*
 * load walks every ref that leads to a commit and keeps up to MAX_COMMITS commits in topological,
 * newest-first order. It groups the refs by commit and records, through DependencyOrderer, each
 * commit's parents among the kept ones. buildRows then makes one graph row per commit, links each
 * row to its parent rows and lays out the lanes, so load must run before buildRows. layout reads
 * the down links that buildRows has just set, and fills each row's lane, lane width and branch
 * name.
 */
package norterex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevObject;
import org.eclipse.jgit.revwalk.RevSort;
import org.eclipse.jgit.revwalk.RevWalk;

/**
 * The log of a repository: the commits of all refs, newest first (at most MAX_COMMITS), each with
 * its shown parents ordered by DependencyOrderer (first parent first). Its rows carry the graph
 * laid out on lanes, and the refs as labels.
 */
final class LogModel implements RowContext, LabelProvider {
	/**
	 * Commits past this cap are dropped, and parents among them count as not shown.
	 */
	static final int MAX_COMMITS = 5000;
	private final RowProvider provider;
	private final List<RevCommit> commits = new ArrayList<RevCommit> ();
	/**
	 * Filled by DependencyOrderer through its put callback, keyed by commit.
	 */
	private final Map<Object, List> parents = new HashMap<Object, List> ();
	/**
	 * Keyed by the commit a ref finally points to; several refs can share one commit.
	 */
	private final Map<ObjectId, List<GitRef>> refs = new HashMap<ObjectId, List<GitRef>> ();
	/**
	 * Null when HEAD cannot be resolved, which leaves no row marked as head.
	 */
	private ObjectId head;

	LogModel (RowProvider provider) {
		this.provider = provider;
	}

	void load (Repository repository) throws IOException, GitException {
		try (RevWalk walk = new RevWalk (repository)) {
			walk.sort (RevSort.TOPO);
			// Adding time order to TOPO keeps children before parents and otherwise lists newer
			// commits first.
			walk.sort (RevSort.COMMIT_TIME_DESC, true);
			for (Ref ref : repository.getRefDatabase ().getRefs ()) {
				final Ref peeled = repository.getRefDatabase ().peel (ref);
				// Annotated tags are peeled to their target. Other refs use their own id.
				final ObjectId id = peeled.getPeeledObjectId () != null ? peeled.getPeeledObjectId () : ref.getObjectId ();
				final RevObject object = id != null ? walk.parseAny (id) : null;
				// Refs to anything but a commit get no label and are not walked from.
				if (object instanceof RevCommit) {
					final String name = ref.getName ();
					// Stores e.g. "refs/heads/main" as "main". Only refs under refs/tags/ count as
					// tags, and only HEAD counts as symbolic.
					refs.computeIfAbsent (id, k -> new ArrayList<GitRef> ()).add (new GitRef (Repository.shortenRefName (name), name.startsWith (Constants.R_TAGS), Constants.HEAD.equals (name)));
					walk.markStart ((RevCommit)object);
				}
			}
			head = repository.resolve (Constants.HEAD);
			for (RevCommit commit : walk) {
				if (commits.size () == MAX_COMMITS)
					break;
				commits.add (commit);
			}
		}
		final Set<RevCommit> shown = new HashSet<RevCommit> (commits);
		final DependencyOrderer orderer = new DependencyOrderer (parents::put, shown);
		for (int i = 0; i < commits.size (); i++) {
			final List<RevCommit> shownParents = new ArrayList<RevCommit> ();
			// Parents cut off by the cap are left out, so a commit can have fewer shown parents
			// than real ones.
			for (RevCommit parent : commits.get (i).getParents ()) {
				if (shown.contains (parent))
					shownParents.add (parent);
			}
			orderer.update (commits.get (i), i, shownParents, true);
		}
	}

	/**
	 * The rows of the log (parent null); a commit has no rows under it.
	 */
	@Override
	public List buildRows (LogNode parent) {
		final List<LogRow> rows = new ArrayList<LogRow> ();
		final Map<Object, GraphRow> nodes = new HashMap<Object, GraphRow> ();
		// Only the top level (parent null) has rows. Any other parent gets an empty list.
		for (RevCommit commit : parent == null ? commits : Collections.<RevCommit>emptyList ()) {
			final GraphRow row = new GraphRow (new CommitInfo (commit));
			row.setRowIndex (rows.size ());
			// Lookups by commit work because RevCommit compares equal to an ObjectId with the same
			// id.
			row.setStyle (new NodeStyle (refs.getOrDefault (commit, Collections.emptyList ()), commit.equals (head)));
			nodes.put (commit, row);
			rows.add (provider.createRow (row));
		}
		for (Object commit : nodes.keySet ()) {
			// Expects parents to hold a list for every kept commit.
			for (Object parentCommit : parents.get (commit))
				nodes.get (commit).link (nodes.get (parentCommit), true);
		}
		layout (rows);
		return rows;
	}

	/**
	 * Lays the graph's lines on lanes, row by row: the line coming down to a row's commit goes on
	 * to its first parent, other lines coming to it end there, and each further parent starts a
	 * line on a free lane. A line whose parent lies beyond the rows ends in an arrow.
	 */
	private void layout (List<LogRow> rows) {
		// Turns a row's down links, which are graph nodes, back into LogRows for the edges.
		final Map<GraphNode, LogRow> byNode = new HashMap<GraphNode, LogRow> ();
		for (LogRow row : rows)
			byNode.put (row.getGraphNode (), row);
		// A list index is a lane, and null marks a free lane.
		final List<GraphBranch> lanes = new ArrayList<GraphBranch> ();
		int count = 0;
		for (int index = 0; index < rows.size (); index++) {
			final LogRow logRow = rows.get (index);
			final GraphRow row = (GraphRow)logRow.getGraphNode ();
			final List<GraphBranch> ended = new ArrayList<GraphBranch> ();
			GraphBranch own = null;
			for (GraphBranch line : lanes) {
				// A line heading to another row passes straight through this row. The first line
				// ending here becomes this commit's own line, and any further ones end here.
				if (line != null && line.edge.getParent () != logRow)
					line.addSegment (row, new BranchSegment (line.edge, line.edge, false));
				else if (line != null && own == null)
					own = line;
				else if (line != null) {
					line.addSegment (row, new BranchSegment (line.edge, null, true));
					ended.add (line);
				}
			}
			final GitRef ref = getBranchRef (row.getStyle ());
			if (own == null)
				own = startLine (lanes, ref, count++);
			else if (own.ref.getName () == null)
				own.ref = ref;
			row.setLane (own.lane);
			final List parentRows = row.getDownLinks ();
			final GraphEdge up = own.edge;
			// A commit that has parents but none among the rows still gets an edge, with a null
			// parent, which ends as the arrow. A root commit gets no edge.
			own.edge = !parentRows.isEmpty () || commits.get (index).getParentCount () > 0 ? new GraphEdge (logRow, parentRows.isEmpty () ? null : byNode.get (parentRows.get (0))) : null;
			own.addSegment (row, new BranchSegment (up, own.edge, true));
			if (own.edge == null || own.edge.getParent () == null)
				ended.add (own);
			// Each parent after the first starts its own line.
			for (int i = 1; i < parentRows.size (); i++) {
				final GraphBranch line = startLine (lanes, new GitRef (null, false, false), count++);
				line.edge = new GraphEdge (logRow, byNode.get (parentRows.get (i)));
				line.addSegment (row, new BranchSegment (null, line.edge, true));
			}
			// Lanes are freed only after the new lines are placed, so no line starting at this row
			// takes a lane that ends here.
			for (GraphBranch line : ended)
				lanes.set (line.lane, null);
			int laneWidth = 0;
			// Keeps the highest lane index, not a count, e.g. lines on lanes 0 and 2 give 2.
			for (Object line : row.getRefs ())
				laneWidth = Math.max (laneWidth, ((GraphBranch)line).lane);
			row.setLaneWidth (laneWidth);
			// The name stays null for lines that never met a branch ref.
			logRow.getCommitInfo ().setBranch (own.ref.getName ());
		}
	}

	private static GraphBranch startLine (List<GraphBranch> lanes, GitRef ref, int colorIndex) {
		// Appends a slot only when none is free, so indexOf picks the lowest free lane, e.g. [A,
		// null, B] gives lane 1.
		if (!lanes.contains (null))
			lanes.add (null);
		final GraphBranch line = new GraphBranch (ref, lanes.indexOf (null), colorIndex);
		lanes.set (line.lane, line);
		return line;
	}

	private static GitRef getBranchRef (NodeStyle style) {
		for (GitRef ref : style.getRefs ()) {
			// Tags and HEAD never name a line.
			if (!ref.isTag () && !ref.isSymbolic ())
				return ref;
		}
		// A nameless placeholder, so callers never get null.
		return new GitRef (null, false, false);
	}

	@Override
	public List getLabelRows (NodeStyle style) {
		final List<LabelRow> rows = new ArrayList<LabelRow> ();
		// One label per ref, in the style's order, with the short name as its text.
		for (GitRef ref : style.getRefs ())
			rows.add (new LabelRow (ref, ref.getName ()));
		return rows;
	}

	/**
	 * The log's rows have no trailing label.
	 */
	@Override
	public TrailingLabel getTrailingLabel (NodeStyle style) {
		return null;
	}
}
