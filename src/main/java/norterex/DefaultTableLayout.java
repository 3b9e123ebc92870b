/*
 * A table layout whose cells show the commit message of each log row, drawn by a text renderer
 * with default alignment.
 */
package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DefaultTableLayout extends TableColumnLayout
{

	public DefaultTableLayout()
	{
		super( false );
	}

	@Override
	@NotNull
	protected CellRenderer createRenderer()
	{
		return new TextCellRenderer( new TextStyle( TextAlignment.DEFAULT ) );
	}

	@Nullable
	protected String getLayoutText( @NotNull LogRow entry )
	{
		CommitInfo data = entry.getCommitInfo();
		return data != null
			? data.getMessage()
			: null;
	}

	@Override
	@Nullable
	protected String getCellText( Object row )
	{
		// A row whose commit info is null yields a null cell text, and any row that is not a
		// LogRow fails the cast.
		return getLayoutText( (LogRow)row );
	}
}
