package norterex;

/**
 * A packed column of plain text under the given title.
 */
abstract class SimpleTextColumn extends TableColumnLayout {
	private final String title;

	SimpleTextColumn (String title) {
		super (true);
		this.title = title;
	}

	@Override
	public String getTitle () {
		return title;
	}

	public abstract String getText (Object row);

	@Override
	protected String getCellText (Object row) {
		return getText (row);
	}
}
