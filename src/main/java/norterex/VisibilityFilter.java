package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Hides rows and items according to the show flags in selectionState.
 */
public final class VisibilityFilter extends AbstractTreeModel
{
	@NotNull
	protected RowVisibility getRowVisibility( FileEntry node )
	{
		// Checks run in the order unchanged, unversioned, ignored, and the first hidden match
		// decides the returned visibility.
		FileStatus status = node.getStatus();
		if( !selectionState.isShowUnchanged() )
		{
			if( FileStatus.isUnchanged( status ) )
			{
				RowVisibility invisible_unchanged = RowVisibility.invisible_unchanged;
				return invisible_unchanged;
			}
		}

		if( !selectionState.isShowUnversioned() )
		{
			if( status == FileStatus.UNVERSIONED )
			{
				RowVisibility invisible_modified = RowVisibility.invisible_modified;
				return invisible_modified;
			}
		}

		if( !selectionState.isShowIgnored() )
		{
			if( status == FileStatus.IGNORED )
			{
				RowVisibility invisible_ignored = RowVisibility.invisible_ignored;
				return invisible_ignored;
			}
		}

		RowVisibility visible = RowVisibility.visible;
		return visible;
	}

	/**
	 * Only UNVERSIONED and IGNORED items can be hidden. Every other state, EXCLUDED included,
	 * stays visible.
	 */
	protected boolean isVisible( @NotNull Item item )
	{
		ItemState status = item.getState();

		if( status == ItemState.UNVERSIONED )
		{
			return selectionState.isShowUnversioned();
		}
		else if( status == ItemState.IGNORED )
		{
			return selectionState.isShowIgnored();
		}

		return true;
	}

	@Override
	protected boolean acceptsFilter( TreeItem entry )
	{
		return isVisible( (Item)entry );
	}

	@Override
	protected RowVisibility classifyNode( TableEntry node )
	{
		return getRowVisibility( (FileEntry)node );
	}
}
