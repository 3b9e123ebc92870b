/*
 * A view that can be refreshed and exposes its tool action.
 */
package norterex;

public interface ToolView {
    public void refresh();
    public ToolAction getTool();
}
