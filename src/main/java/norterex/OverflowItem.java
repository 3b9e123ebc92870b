package norterex;

import java.util.List;

import org.eclipse.swt.graphics.Color;

/**
 * The "..." label standing for every label row past the width limit; entries holds those rows for
 * the tooltip.
 */
class OverflowItem extends LabelItem
{

	private final int startIndex;
	private final Color foreground;
	private final Color background;
	private final RowPaintContext ctx;
	private final List entries;
	final GraphRow row;

	public OverflowItem( GraphRow row, List refs, int index, Color back, Color fore, RowPaintContext ctx )
	{
		super( (GraphNode) row );
		this.row = row;
		entries = refs;
		startIndex = index;
		foreground = back;
		background = fore;
		this.ctx = ctx;
	}

	@Override
	public int paint( int firstLane, int rowIndex, int laneWidth, boolean inRow, PaintContext proc, org.eclipse.swt.graphics.GC gc )
	{
		layout( firstLane, laneWidth );
		int end = BranchItem.paintLabel( startIndex, rowIndex, laneWidth, gc, "...", foreground, background, ctx, null ); //$NON-NLS-1$
		// The end returned by paintLabel becomes the item's end, which getLabelsAt uses for hit
		// testing.
		setEnd( end );
		return end;
	}

	public List getItems()
	{
		return entries;
	}
}
