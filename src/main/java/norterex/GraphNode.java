package norterex;

import java.util.List;

import org.eclipse.swt.graphics.GC;

/**
 * A commit's node in the graph: its lane, links to the rows above and below, and its painting.
 * The size argument is the pixel width of a lane (and height of a row).
 */
public interface GraphNode {
	int getLane ();

	List getUpLinks ();

	List getDownLinks ();

	int getRowIndex ();

	int measure (int size, boolean withGraph, GC gc, LabelProvider labelProvider);

	int paint (int size, boolean withGraph, GC gc, LabelProvider labelProvider, RowPaintContext context);

	Object getCommit ();

	NodeStyle getStyle ();

	void setStyle (NodeStyle style);

	/**
	 * The branch on the given lane in this row with its segment, or null.
	 */
	Pair findRef (int lane);

	/**
	 * The GraphLabels laid out at the given x position by the last paint.
	 */
	List getLabelsAt (int x);
}
