package norterex;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * Paints a node in the square cell of the given size at x, y.
 */
public interface NodePainter {
	void paint (GC gc, int size, int x, int y, Color color, Color outline);
}
