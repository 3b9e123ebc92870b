/*
 * Column showing the comment's path in display form; a comment without a path gives null, which
 * CommentColumn draws as an empty cell.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

final class PathColumn extends CommentColumn
{
	public PathColumn()
	{
		super( "Path" );
	}

	@Override
	public String getText( @NotNull Comment item )
	{
		final RelativePath path = item.getPath();
		return path!=null ? PathUtil.display( path ) : null;
	}
}
