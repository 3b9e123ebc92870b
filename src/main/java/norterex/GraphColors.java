package norterex;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;

/**
 * The colors of the commit graph. Painting (GraphRow, PathCollector) calls the default methods,
 * which rest on the others, so a decorator such as ColorDecorator changes what gets painted.
 */
public interface GraphColors {
	void initialize (Device device);

	void dispose ();

	/**
	 * Sets the modifiers of an edge; cells are the edges drawn by the same path.
	 */
	void decorateEdge (GraphEdge current, List cells, boolean hasParent, boolean badChild, EdgeModifiers modifiers);

	Color getNodeColor (GraphNode node, NodeGroup nodes, boolean hasFocus);

	Color getLabelColor (GraphNode node, boolean selected);

	Color getTextColor (GraphNode node, boolean hasFocus, boolean selected);

	Color getBackgroundColor (boolean selected);

	Color getLineColor ();

	default void allocate (Device device) {
		initialize (device);
	}

	default void release () {
		dispose ();
	}

	default Color getDefaultColor () {
		return getLineColor ();
	}

	default Color getNodeColor (GraphNode node, boolean active, boolean selected) {
		final Pair ref = node.findRef (node.getLane ());
		return getNodeColor (node, ref != null ? (NodeGroup)ref.getFirst () : null, active);
	}

	/**
	 * Styles a path of branch standing for one GraphEdge: a highlighted edge is wider and painted
	 * on top.
	 */
	default void applyStyle (GraphBranch branch, List edges, boolean active, boolean selected, PathStyle style) {
		final GraphEdge edge = (GraphEdge)edges.get (0);
		final EdgeModifiers modifiers = new EdgeModifiers ();
		if (edge.getParent () != null)
			decorateEdge (edge, edges, true, false, modifiers);
		style.setColor (getNodeColor (edge.getNode ().getGraphNode (), branch, active));
		style.setLineWidth (modifiers.isHighlighted () ? 4 : 2);
		style.setFilled (modifiers.isHighlighted ());
	}
}
