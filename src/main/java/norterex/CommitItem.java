/*
 * Paints one commit's label in light gray through the inherited paintText.
 */
package norterex;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

import com.miratra.color.gui.RgbColor;

/**
 * The label of a commit: its text, else its id.
 */
final class CommitItem extends LabelItem {
	private final String text;

	CommitItem (String commitId, String text, Image icon, String tooltip, GraphRow row, RowPaintContext context) {
		super (row);
		// A null text falls back to the commit id; an empty text is kept as it is.
		this.text = text != null ? text : commitId;
	}

	@Override
	public int paint (int x, int y, int size, boolean inRow, PaintContext context, GC gc) {
		return paintText (x, y, size, inRow, context, gc, text, RgbColor.lightGray);
	}
}
