package norterex;

/**
 * A row of a tree view. Items (see Item) are tree items.
 */
public interface TreeItem {
}
