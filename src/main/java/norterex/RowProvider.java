package norterex;

import java.util.List;

/**
 * Makes the table rows of the log's graph nodes.
 */
public interface RowProvider {
	LogRow createRow (GraphNode node);

	/**
	 * The rows under parent (null for the top level).
	 */
	List getChildRows (GraphItem parent, RowContext context);
}
