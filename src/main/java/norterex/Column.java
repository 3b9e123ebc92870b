package norterex;

import java.util.Objects;

import com.miratra.color.gui.TextSink;

/**
 * A column of a table of T rows: its label, how a cell is drawn and how two rows compare.
 */
public abstract class Column<T> {
	private final String label;

	protected Column (String label) {
		this.label = label;
	}

	public String getLabel () {
		return label;
	}

	protected abstract void render (T item, TextSink sink);

	protected abstract String getDisplayText (T item);

	/**
	 * By the display texts, numbers by their value; descending reverses the order.
	 */
	public int compare (T i1, T i2, boolean descending) {
		return Comparators.applyOrder (Comparisons.compareStrings (Objects.toString (getDisplayText (i1), ""), Objects.toString (getDisplayText (i2), "")), descending);
	}
}
