package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Titled by ColumnNames.author and shows the commit author.
 */
final class RevisionRevColumn extends SimpleTextColumn
{
	public RevisionRevColumn()
	{
		super( ColumnNames.author() );
	}

	@Nullable
	public String getRevisionText( @NotNull LogRow entry )
	{
		CommitInfo data = entry.getCommitInfo();
		return data != null
			? data.getAuthor()
			: null;
	}

	@Override
	@Nullable
	public String getText( Object row )
	{
		return getRevisionText( (LogRow)row );
	}
}
