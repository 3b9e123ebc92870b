/*
 * A listener with one no-argument callback, selectionChanged.
 */
package norterex;

public interface PanelSelectionListener {
	void selectionChanged();
}
