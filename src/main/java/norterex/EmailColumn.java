/*
 * A text column that shows each log row's commit email.
 */
package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Titled by ColumnNames.email and shows the commit email.
 */
final class EmailColumn extends SimpleTextColumn
{
	public EmailColumn()
	{
		super( ColumnNames.email() );
	}

	@Nullable
	public String getEmailText( @NotNull LogRow entry )
	{
		CommitInfo data = entry.getCommitInfo();
		// A row without commit info shows no email (null).
		return data != null
			? data.getEmail()
			: null;
	}

	@Override
	@Nullable
	public String getText( Object row )
	{
		// Every row must be a LogRow; any other type throws ClassCastException.
		return getEmailText( (LogRow)row );
	}
}
