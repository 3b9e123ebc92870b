package norterex;

/**
 * A row of the log table: the commit's graph node, and whether the row is selected.
 */
public final class LogRow implements LogNode {
	private final GraphNode node;
	private boolean selected;

	public LogRow (GraphNode node) {
		this.node = node;
	}

	@Override
	public GraphNode getGraphNode () {
		return node;
	}

	public CommitInfo getCommitInfo () {
		final Object commit = node.getCommit ();
		return commit instanceof CommitInfo ? (CommitInfo)commit : null;
	}

	public void setSelected (boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean isRelatedTo (LogNode other) {
		final GraphNode otherNode = other.getGraphNode ();
		return selected && (node.getUpLinks ().contains (otherNode) || node.getDownLinks ().contains (otherNode));
	}
}
