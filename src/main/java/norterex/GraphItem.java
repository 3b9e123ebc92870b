package norterex;

/**
 * An item of the commit graph's row tree.
 */
public interface GraphItem {
}
