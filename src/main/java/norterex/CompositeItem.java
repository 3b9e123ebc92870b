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
	public int paint( int i, int j, int k, boolean inRow, PaintContext context, org.eclipse.swt.graphics.GC gc )
	{
		int l = left.paint( i, j, k, true, context, gc );
		// A quarter of the label height: with height 16 this is 4, so the commit text starts 7
		// left of the author end and overlaps it.
		int i1 = (int) ( LabelItem.getLabelHeight( k ) * 0.5F / 2.0F );
		return right.paint( ( l - i1 ) - 3, j, k, true, context, gc );
	}
}
