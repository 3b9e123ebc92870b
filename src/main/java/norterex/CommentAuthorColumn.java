/*
 * Table column labelled "Author" whose cell text is the comment's author.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

final class CommentAuthorColumn extends CommentColumn
{
	public CommentAuthorColumn()
	{
		super( "Author" );
	}

	@Override
	public String getText( @NotNull Comment item )
	{
		return item.getAuthor();
	}
}
