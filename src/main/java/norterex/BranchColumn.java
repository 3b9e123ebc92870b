/*
 * A table column that shows each log row's commit branch text, or no text when the row has no
 * commit info.
 */
package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BranchColumn extends SimpleTextColumn
{
	public BranchColumn()
	{
		super( ColumnNames.branch() );
	}

	@Nullable
	public String getBranchText( @NotNull LogRow entry )
	{
		CommitInfo data = entry.getCommitInfo();
		return data != null
			? data.getBranch()
			: null;
	}

	@Override
	@Nullable
	public String getText( Object row )
	{
		// The column must be given LogRow rows; any other row type fails this cast.
		return getBranchText( (LogRow)row );
	}
}
