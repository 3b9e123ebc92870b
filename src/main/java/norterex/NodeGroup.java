package norterex;

/**
 * Nodes that share a color, such as the commits of one line of the graph.
 */
public interface NodeGroup {
	int getColorIndex ();
}
