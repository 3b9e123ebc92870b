/*
 * Paints a label for an object in its own fixed color by passing the stored text and RgbColor to
 * the inherited paintText; getLabelObject gives back the object the label stands for.
 */
package norterex;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

import com.miratra.color.gui.RgbColor;
import com.miratra.color.gui.ThemeColors;

/**
 * A label of its own color that stands for an object (a ref, an author).
 */
abstract class ColoredItem extends LabelItem {
	private final Object labelObject;
	private final String text;
	private final RgbColor color;

	ColoredItem (GraphNode node, Object labelObject, String text, RgbColor color) {
		super (node);
		this.labelObject = labelObject;
		this.text = text;
		this.color = color;
	}

	public Object getLabelObject () {
		return labelObject;
	}

	public Color getColor () {
		// Converted through the theme that is current at call time, so the result follows a theme
		// switch; nothing is cached.
		return ThemeColors.current ().toColor (color);
	}

	@Override
	public int paint (int x, int y, int size, boolean inRow, PaintContext context, GC gc) {
		return paintText (x, y, size, inRow, context, gc, text, color);
	}
}
