package norterex;

import java.util.List;

/**
 * A node of a view holding an item (or none), the nodes below it and the other entries of the
 * same file (duplicates, RepositoryItems).
 */
public interface ItemNode {
	Item getItem();

	List getChildren();

	List getDuplicates();
}
