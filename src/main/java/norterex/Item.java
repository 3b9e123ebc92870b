package norterex;

import java.util.Date;

/**
 * An entry of a view: a file or directory of a working tree, or a row of a history. Members that
 * do not apply to an entry have a default: a history row has no location, a working-tree entry no
 * date or description.
 */
public interface Item extends TreeItem {
	String getLabel();

	default String getName() {
		return getLabel();
	}

	default ItemLocation getLocation() {
		return null;
	}

	default ItemState getState() {
		return ItemState.VERSIONED;
	}

	default ModificationLevel getModificationLevel() {
		return ModificationLevel.NONE;
	}

	default Object getKey() {
		return getLocation();
	}

	default Date getDate() {
		return null;
	}

	default boolean isSpecial() {
		return false;
	}

	default String getDescription() {
		return null;
	}
}
