/*
 * A tool item adding no members; RunToolAction holds it apart from lists.
 */
package norterex;

public interface SingleItem extends ToolItem {
}
