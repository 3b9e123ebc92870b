package norterex;

import org.eclipse.swt.graphics.GC;

/**
 * Paints a cell's text in the gc's colors and font, vertically centered.
 */
public final class TextCellRenderer implements CellRenderer {
	private final TextStyle style;

	public TextCellRenderer (TextStyle style) {
		this.style = style;
	}

	@Override
	public void render (GC gc, String text, int x, int y, int height) {
		if (text != null && style.alignment == TextAlignment.DEFAULT)
			gc.drawText (text, x, y + (height - gc.getFontMetrics ().getHeight ()) / 2, true);
	}
}
