/*
 * Stands for the label rows that did not fit on a graph row, drawn as one "..." label. It keeps
 * those rows so RefTooltip can list them.
 */
package norterex;

import java.util.List;

import org.eclipse.swt.graphics.Color;

class OverflowItem extends LabelItem
{

	private final int startX;
	private final Color foreground;
	private final Color background;
	private final RowPaintContext ctx;
	private final List entries;
	final GraphRow row;

	public OverflowItem( GraphRow row, List refs, int startX, Color fore, Color back, RowPaintContext ctx )
	{
		super( row );
		this.row = row;
		entries = refs;
		this.startX = startX;
		foreground = fore;
		background = back;
		this.ctx = ctx;
	}

	@Override
	public int paint( int x, int y, int size, boolean inRow, PaintContext context, org.eclipse.swt.graphics.GC gc )
	{
		layout( x, size );
		// Draws at the startX fixed at construction; the x argument only feeds layout. The
		// returned end becomes the item's new right edge.
		int end = BranchItem.paintLabel( startX, y, size, gc, "...", foreground, background, ctx, null ); //$NON-NLS-1$
		setEnd( end );
		return end;
	}

	public List getItems()
	{
		return entries;
	}
}
