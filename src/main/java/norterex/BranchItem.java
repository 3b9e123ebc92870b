package norterex;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

import com.miratra.color.gui.RgbColor;

/**
 * The label of a branch.
 */
final class BranchItem extends ColoredItem {
	static final RgbColor COLOR = new RgbColor (0xa8dca8);

	BranchItem (GitRef ref, String text, GraphRow row, RowPaintContext context) {
		super (row, ref, text, COLOR);
	}

	/**
	 * A rounded label with text centered in the row cell of the given size at x, y; with a null
	 * context it is only measured. Returns the x where it ends. (No caller passes an icon.)
	 */
	static int paintLabel (int x, int y, int size, GC gc, String text, Color foreground, Color background, PaintContext context, Image icon) {
		final Point extent = gc.textExtent (text);
		final int width = extent.x + 8;
		final int height = LabelItem.getLabelHeight (size);
		final int top = y + (size - height) / 2;
		if (context != null) {
			gc.setBackground (background);
			gc.fillRoundRectangle (x, top, width, height, 6, 6);
			gc.setForeground (foreground);
			gc.drawRoundRectangle (x, top, width, height, 6, 6);
			gc.drawText (text, x + 4, top + (height - extent.y) / 2, true);
		}
		return x + width;
	}
}
