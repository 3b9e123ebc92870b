package norterex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A line of the graph on one lane: a first-parent chain of commits, named by the branch at its top
 * if it has one. It keeps its segment for each row it crosses.
 */
public final class GraphBranch implements NodeGroup {
	private final Map<GraphRow, BranchSegment> segments = new HashMap<GraphRow, BranchSegment> ();
	private final int colorIndex;
	final int lane;
	GitRef ref;
	/**
	 * The edge the line draws next, from its last row so far to the row it goes to.
	 */
	GraphEdge edge;

	public GraphBranch (GitRef ref, int lane, int colorIndex) {
		this.ref = ref;
		this.lane = lane;
		this.colorIndex = colorIndex;
	}

	public GitRef getBranchRef () {
		return ref;
	}

	@Override
	public int getColorIndex () {
		return colorIndex;
	}

	public int getLane (GraphRow row) {
		return lane;
	}

	public BranchSegment getSegment (GraphRow row) {
		return segments.get (row);
	}

	void addSegment (GraphRow row, BranchSegment segment) {
		segments.put (row, segment);
		row.addRef (this);
	}

	/**
	 * Draws the line's segment in row: straight down on its lane, or bent from or to the node.
	 */
	public void paint (GraphRow row, NodePosition position, PathSink sink) {
		final BranchSegment segment = segments.get (row);
		final float x = position.center (lane);
		final float nodeX = position.center (row.getLane ());
		final float middle = position.y + position.height / 2f;
		final float bottom = position.y + position.height;
		if (!segment.atNode) {
			sink.startPath (this, Collections.singletonList (segment.up));
			sink.moveTo (x, position.y);
			sink.lineTo (x, bottom);
			return;
		}
		if (segment.up != null) {
			sink.startPath (this, Collections.singletonList (segment.up));
			sink.moveTo (x, position.y);
			bendTo (sink, nodeX, middle);
		}
		if (segment.down != null) {
			sink.startPath (this, Collections.singletonList (segment.down));
			sink.moveTo (nodeX, middle);
			bendTo (sink, x, bottom);
			// the parent lies beyond the rows shown: an arrow down at the row's bottom
			if (segment.down.getParent () == null)
				sink.addArrow ((int)x, (int)bottom - 1, 3, -4);
		}
	}

	private static void bendTo (PathSink sink, float x, float y) {
		final float[] point = new float[2];
		sink.getCurrentPoint (point);
		if (point[0] == x)
			sink.lineTo (x, y);
		else
			sink.cubicTo (point[0], (point[1] + y) / 2, x, (point[1] + y) / 2, x, y);
	}

	@Override
	public String toString () {
		return ref + "@" + lane;
	}
}
