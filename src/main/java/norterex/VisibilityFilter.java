/*
 * Decides, from the options of the tree model it extends, which file rows and tree items are
 * shown. Rows are checked against three show flags in turn: unchanged, then unversioned, then
 * ignored. The first flag that hides the row's status decides the returned visibility. Items are
 * checked only against the unversioned and ignored flags.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Hides rows and items according to the show flags in options.
 */
public final class VisibilityFilter extends AbstractTreeModel
{
	@NotNull
	protected NodeVisibility getRowVisibility( FileEntry node )
	{
		FileStatus status = node.getStatus();
		// Each check applies only when its show flag is off. A row whose status matches no hidden
		// category is visible.
		if( !options.isShowUnchanged() )
		{
			if( FileStatus.isUnchanged( status ) )
			{
				return NodeVisibility.invisible_unchanged;
			}
		}

		if( !options.isShowUnversioned() )
		{
			if( status == FileStatus.UNVERSIONED )
			{
				return NodeVisibility.invisible_modified;
			}
		}

		if( !options.isShowIgnored() )
		{
			if( status == FileStatus.IGNORED )
			{
				return NodeVisibility.invisible_ignored;
			}
		}

		return NodeVisibility.visible;
	}

	protected boolean isVisible( @NotNull Item item )
	{
		ItemState status = item.getState();

		// Items in any other state, including excluded ones, are always visible here.
		if( status == ItemState.UNVERSIONED )
		{
			return options.isShowUnversioned();
		}
		else if( status == ItemState.IGNORED )
		{
			return options.isShowIgnored();
		}

		return true;
	}

	@Override
	protected boolean acceptsFilter( SingleItem entry )
	{
		return isVisible( (Item)entry );
	}

	@Override
	protected NodeVisibility classifyNode( TimedItem node )
	{
		return getRowVisibility( (FileEntry)node );
	}
}
