package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

import com.miratra.color.gui.RgbColor;
import com.miratra.color.gui.ThemeColors;

/**
 * A label laid out in a row beside the graph. paint with a null context only measures; painted in
 * the row (inRow) it keeps its x range (start, end inclusive) for hit testing.
 */
abstract class LabelItem {
	final GraphNode node;
	private final List<LabelItem> children = new ArrayList<LabelItem> ();
	private int start;
	private int end;
	private int height;

	LabelItem (GraphNode node) {
		this.node = node;
	}

	/**
	 * Paints the item at x in the row cell at y of the given size; returns the x where it ends.
	 */
	public abstract int paint (int x, int y, int size, boolean inRow, PaintContext context, GC gc);

	/**
	 * The height of a label in a row of the given size.
	 */
	static int getLabelHeight (int size) {
		return size - 4;
	}

	public List<LabelItem> getChildren () {
		return children;
	}

	public void addChild (LabelItem child) {
		children.add (child);
	}

	public void layout (int start, int size) {
		this.start = start;
		end = start;
		height = getLabelHeight (size);
	}

	public int getStart () {
		return start;
	}

	public int getEnd () {
		return end;
	}

	public void setEnd (int end) {
		this.end = end;
	}

	public int getHeight () {
		return height;
	}

	/**
	 * paint for a text label on the given background.
	 */
	int paintText (int x, int y, int size, boolean inRow, PaintContext context, GC gc, String text, RgbColor background) {
		final Color fore = context != null ? context.colors.getLabelColor (node, false) : null;
		final int labelEnd = BranchItem.paintLabel (x, y, size, gc, text, fore, ThemeColors.current ().toColor (background), context, null);
		if (inRow) {
			layout (x, size);
			setEnd (labelEnd);
		}
		return labelEnd;
	}
}
