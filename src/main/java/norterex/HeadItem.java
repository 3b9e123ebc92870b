package norterex;

import org.eclipse.swt.graphics.GC;

import com.miratra.color.gui.RgbColor;

/**
 * The HEAD label; filled it has HEAD's color, else the neutral one.
 */
final class HeadItem extends LabelItem {
	private final boolean filled;

	HeadItem (boolean filled, GraphRow row) {
		super (row);
		this.filled = filled;
	}

	@Override
	public int paint (int x, int y, int size, boolean inRow, PaintContext context, GC gc) {
		return paintText (x, y, size, inRow, context, gc, "HEAD", filled ? RgbColor.lightOrange : RgbColor.lightGray); //$NON-NLS-1$
	}
}
