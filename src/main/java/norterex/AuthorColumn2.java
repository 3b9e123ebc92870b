package norterex;

import org.jetbrains.annotations.NotNull;

final class AuthorColumn2 extends CommentColumn
{
	public AuthorColumn2()
	{
		super( "Author" );
	}

	@Override
	public String getText( @NotNull Comment item )
	{
		// Passed through as it is; a null author leaves the cell empty.
		return item.getAuthor();
	}
}
