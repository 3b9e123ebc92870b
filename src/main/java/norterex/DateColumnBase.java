/*
 * Shows one date per item. getDisplayText reads the setting on every call and picks formatLong or
 * formatShort. render hands that text to the subclass's three-argument render only when the item
 * has a date.
 */
package norterex;

import java.util.Date;

import com.miratra.color.gui.TextSink;

/**
 * Dates in the short format or, as the settings say, the long one; rows compare by date.
 */
public abstract class DateColumnBase<T> extends Column<T> {
	private final ColumnSettings settings;

	protected DateColumnBase (String label, ColumnSettings settings) {
		super (label);
		this.settings = settings;
	}

	protected abstract Date getDate (T item);

	public abstract String formatShort (Date date);

	public abstract String formatLong (Date date);

	protected abstract void render (String text, T item, TextSink sink);

	@Override
	protected void render (T item, TextSink sink) {
		if (getDate (item) != null)
			render (getDisplayText (item), item, sink);
	}

	@Override
	protected String getDisplayText (T item) {
		final Date date = getDate (item);
		return date == null ? null : settings.isLongDates () ? formatLong (date) : formatShort (date);
	}

	@Override
	public int compare (T i1, T i2, boolean descending) {
		// Compares the dates rather than the text, so null dates come first in ascending order and
		// the order does not depend on the chosen format.
		return Comparators.applyOrder (Comparators.compare (getDate (i1), getDate (i2)), descending);
	}
}
