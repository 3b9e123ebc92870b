package norterex;

/**
 * The link from a commit's row to one of its parents' rows; the parent is null where it lies
 * beyond the rows shown.
 */
public final class GraphEdge {
	private final LogNode node;
	private final LogNode parent;

	public GraphEdge (LogNode node, LogNode parent) {
		this.node = node;
		this.parent = parent;
	}

	public LogNode getNode () {
		return node;
	}

	public LogNode getParent () {
		return parent;
	}
}
