/*
 * Paints an author label, then a commit label drawn overlapping its end, and returns the commit
 * label's result.
 */
package norterex;

class CompositeItem extends LabelItem
{

	final AuthorItem left;
	final CommitItem right;
	final GraphRow row;

	CompositeItem( GraphRow row, GraphNode rowData, AuthorItem left, CommitItem right )
	{
		super( rowData );
		this.left = left;
		this.right = right;
		this.row = row;
	}

	@Override
	public int paint( int x, int y, int size, boolean inRow, PaintContext context, org.eclipse.swt.graphics.GC gc )
	{
		int authorEnd = left.paint( x, y, size, true, context, gc );
		// A quarter of the label height: a height of 20 gives an overlap of 5, so the commit label
		// starts at authorEnd - 8.
		int overlap = (int) ( LabelItem.getLabelHeight( size ) * 0.5F / 2.0F );
		return right.paint( ( authorEnd - overlap ) - 3, y, size, true, context, gc );
	}
}
