package norterex;

public class BookmarkLink implements LinkTarget
{
	private final Bookmark bookmark;

	public BookmarkLink( Bookmark bookmark )
	{
		this.bookmark = bookmark;
	}

	@Override
	public String getText()
	{
		return bookmark.getTarget().getDisplayName();
	}

	@Override
	public String getUri()
	{
		// The URI is built from the target's string form, while the link text uses its display
		// name, so the two may differ.
		return "bookmark://" + bookmark.getTarget();
	}

	@Override
	public boolean equals( Object other )
	{
		// Equality requires the exact same runtime class, so a subclass instance never equals a
		// plain BookmarkLink.
		if( other == null || other.getClass() != getClass() )
		{
			return false;
		}

		return ObjectUtil.areEqual( this.bookmark, ((BookmarkLink)other).bookmark );
	}

	@Override
	public int hashCode()
	{
		return bookmark.hashCode();
	}
}
