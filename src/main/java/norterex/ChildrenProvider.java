package norterex;

import java.util.Comparator;
import java.util.List;

/**
 * The children a tree shows of a node, and their order.
 */
public interface ChildrenProvider extends Comparator<Object> {
	List childrenOf(Object content);
}
