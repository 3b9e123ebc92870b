/*
 * A named item with an optional root and a tool selection.
 */
package norterex;

public interface ToolItem extends Named {
    RootItem getRoot();

    ToolSelection getSelection();
}
