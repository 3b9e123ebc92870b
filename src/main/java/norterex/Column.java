package norterex;

import java.util.Objects;

import com.miratra.color.gui.ColumnAlignment;
import com.miratra.color.gui.ColumnStyle;
import com.miratra.color.gui.Icon;
import com.miratra.color.gui.TextSink;

/**
 * A column of a table of items: its label, alignment and style, how it writes an item's cell
 * (render) and the cell's plain text (getDisplayText), with an icon before it for some columns.
 */
public abstract class Column<T> {
	private final String label;
	private ColumnAlignment alignment = ColumnAlignment.LEFT;
	private ColumnStyle style = ColumnStyle.DEFAULT;

	protected Column(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public ColumnAlignment getAlignment() {
		return alignment;
	}

	public void setAlignment(ColumnAlignment alignment) {
		this.alignment = alignment;
	}

	public ColumnStyle getStyle() {
		return style;
	}

	public void setStyle(ColumnStyle style) {
		this.style = style;
	}

	/**
	 * The icon of the item's cell, null for none.
	 */
	public Icon getIcon(T item) {
		return null;
	}

	protected abstract void render(T item, TextSink sink);

	protected abstract String getDisplayText(T item);

	/**
	 * By the display texts, numbers by their value; descending reverses the order.
	 */
	public int compare(T i1, T i2, boolean descending) {
		return Comparators.applyOrder(Comparisons.compareStrings(Objects.toString(getDisplayText(i1), ""), Objects.toString(getDisplayText(i2), "")), descending);
	}
}
