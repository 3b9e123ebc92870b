/*
 * Table column labelled "Commit" that shows each comment's commit id in the form
 * Commits.abbreviate returns.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

final class CommitColumn extends CommentColumn
{
	public CommitColumn()
	{
		super( "Commit" );
	}

	@Override
	public String getText( @NotNull Comment item )
	{
		return Commits.abbreviate( item.getCommitId() );
	}
}
