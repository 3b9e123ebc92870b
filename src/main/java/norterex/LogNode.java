package norterex;

/**
 * A commit of the log as the rows show it.
 */
public interface LogNode extends GraphItem {
	/**
	 * True when this node is selected and other is linked to it as parent or child.
	 */
	boolean isRelatedTo (LogNode other);

	GraphNode getGraphNode ();
}
