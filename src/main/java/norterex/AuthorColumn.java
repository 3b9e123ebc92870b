/*
 * A table column that shows each log row's commit author, and shows no text for rows that have no
 * commit info.
 */
package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class AuthorColumn extends SimpleTextColumn
{
	public AuthorColumn()
	{
		super( ColumnNames.author() );
	}

	@Nullable
	public String getAuthorText( @NotNull LogRow entry )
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
		// The row is cast to LogRow, so the column must only be given LogRow rows or the cast
		// throws.
		return getAuthorText( (LogRow)row );
	}
}
