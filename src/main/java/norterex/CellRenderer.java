package norterex;

import org.eclipse.swt.graphics.GC;

/**
 * Paints a cell's text from x in the row at y of the given height.
 */
public interface CellRenderer {
	void render (GC gc, String text, int x, int y, int height);
}
