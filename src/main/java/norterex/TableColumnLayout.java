package norterex;

/**
 * A column of a table of rows: its title, the text of a row's cell and the renderer painting it.
 * A packed column is a narrow one for short values; the other takes the room of long text.
 */
abstract class TableColumnLayout {
	private final boolean packed;

	TableColumnLayout (boolean packed) {
		this.packed = packed;
	}

	public boolean isPacked () {
		return packed;
	}

	public String getTitle () {
		return ColumnNames.message ();
	}

	protected CellRenderer createRenderer () {
		return new TextCellRenderer (new TextStyle (TextAlignment.DEFAULT));
	}

	/**
	 * The text of the row's cell, or null for none.
	 */
	protected abstract String getCellText (Object row);
}
