package norterex;

/**
 * A line of the graph in one row: the edge drawn in the row's upper half (from the row above) and
 * the one in its lower half (to the row below). A line that passes by the node has one edge for
 * both halves.
 */
public final class BranchSegment {
	final GraphEdge up;
	final GraphEdge down;
	final boolean atNode;

	public BranchSegment (GraphEdge up, GraphEdge down, boolean atNode) {
		this.up = up;
		this.down = down;
		this.atNode = atNode;
	}
}
