package norterex;

import java.util.List;

/**
 * Collects the files below a node into the visible and all items, and counts the hidden ones;
 * null for no node.
 */
public interface NodeCollector {
	HiddenCounts collect(Object content, List visibleItems, List allItems);
}
