/*
 * Paints a row's trailing label through paintText with its text and light gray, returning
 * paintText's result.
 */
package norterex;

import org.eclipse.swt.graphics.GC;

import com.miratra.color.gui.RgbColor;

/**
 * The item of a row's trailing label.
 */
final class TrailingLabelItem extends LabelItem {
	private final TrailingLabel label;

	TrailingLabelItem (GraphRow row, TrailingLabel label) {
		super (row);
		this.label = label;
	}

	public TrailingLabel getLabel () {
		return label;
	}

	@Override
	public int paint (int x, int y, int size, boolean inRow, PaintContext context, GC gc) {
		return paintText (x, y, size, inRow, context, gc, label.getText (), RgbColor.lightGray);
	}
}
