package norterex;

/**
 * Gives the text of an item's cell.
 */
public interface TextProvider {
	String getText(Object item);
}
