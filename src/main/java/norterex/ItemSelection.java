package norterex;

import java.util.Collection;
import java.util.List;

/**
 * The selected nodes of a view, as their items.
 */
public interface ItemSelection {
	List getItems();

	/**
	 * Adds the ItemLocation of every selected item, of the items below it and of their duplicates.
	 */
	void collectLocations(Collection targets);

	/**
	 * The single selected item, else null.
	 */
	TreeItem getSelectedItem();
}
