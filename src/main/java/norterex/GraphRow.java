/*
 * Represents one commit's row in a commit graph. It holds the links to neighbouring rows, the
 * branches passing through it, and its lane and row index, and it lays out and paints the row.
 * paintRow serves both measure and paint. Without a context it only computes widths. With a
 * context it draws the links, node and labels and keeps the laid-out items. getLabelsAt then walks
 * those kept items to turn matching ones into GraphLabel objects for images and tooltips. Links
 * come in two kinds, plain up/down links and parent/child links made by link with down true, and
 * each change updates both rows.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;

import com.miratra.color.gui.ThemeColors;

public final class GraphRow
	implements GraphNode
{

	/**
	 * Plain links made by linkUp. downLinks holds the rows this row linked to and upLinks the rows
	 * that linked to this one, so the two sides mirror each other across rows.
	 */
	private final List upLinks;
	private final List downLinks;
	/**
	 * Branches passing through this row, kept unique and sorted by display name by addRef.
	 */
	private final List refs;

	private final Object commit;
	/**
	 * Created lazily by linkDown: parentLinks holds rows linked with down true, and childLinks
	 * holds the rows that made such a link to this one. Either may be null.
	 */
	private List childLinks;
	private List parentLinks;
	/**
	 * Label items from the last real paint, read by getLabelsAt; null until then, and measuring
	 * never replaces them.
	 */
	private List items;
	private int lane;
	/**
	 * Width in lanes of the graph part, used to push the labels past it.
	 */
	private int laneWidth;
	private Integer column;
	/**
	 * Stays -1 until setRowIndex assigns it; afterwards it may only be set to the same value
	 * again.
	 */
	private int rowIndex;
	/**
	 * Null until setStyle is called; getStyle throws if asked earlier.
	 */
	private NodeStyle style;

	GraphRow( Object commit )
	{
		if ( commit == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		upLinks = new ArrayList();
		downLinks = new ArrayList();
		refs = new ArrayList();
		rowIndex = -1;
		this.commit = commit;
	}

	@Override
	public int getLane()
	{
		return lane;
	}

	@Override
	public List getUpLinks()
	{
		// Returns a fresh read-only copy joining plain up links with child links, so later linking
		// does not change it.
		List list = new ArrayList();
		list.addAll( upLinks );
		if ( childLinks != null )
		{
			list.addAll( childLinks );
		}
		return Collections.unmodifiableList( list );
	}

	@Override
	public List getDownLinks()
	{
		// Joins plain down links with parent links in a new list, so changing the result leaves
		// the row's own links untouched.
		List list = new ArrayList();
		list.addAll( downLinks );
		if ( parentLinks != null )
		{
			list.addAll( parentLinks );
		}
		return list;
	}

	@Override
	public int getRowIndex()
	{
		return rowIndex;
	}

	@Override
	public int measure( int size, boolean withGraph, org.eclipse.swt.graphics.GC gc, LabelProvider labelProvider )
	{
		// Measuring passes no context, so paintRow computes the width without drawing and keeps
		// the previously painted items.
		return paintRow( size, withGraph, gc, labelProvider, null );
	}

	@Override
	public int paint( int size, boolean withGraph, org.eclipse.swt.graphics.GC gc, LabelProvider labelProvider, RowPaintContext context )
	{
		if ( labelProvider == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "3" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( context == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "4" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			return paintRow( size, withGraph, gc, labelProvider, context );
		}
	}

	@Override
	public Object getCommit()
	{
		Object obj = commit;
		if ( obj == null )
		{
			throw new IllegalStateException( String.format( "@NotNull method must not return null" ) ); //$NON-NLS-1$
		}
		else
		{
			return obj;
		}
	}

	@Override
	public NodeStyle getStyle()
	{
		NodeStyle result = style;
		if ( result == null )
		{
			throw new IllegalStateException( String.format( "@NotNull method must not return null" ) ); //$NON-NLS-1$
		}
		else
		{
			return result;
		}
	}

	@Override
	public void setStyle( NodeStyle style )
	{
		if ( style == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			this.style = style;
			return;
		}
	}

	@Override
	public Pair findRef( int lane )
	{
		GraphBranch branch;
		// Refs are kept sorted by display name, so the first branch on the lane wins. Returns null
		// when no branch uses that lane in this row.
		for ( Iterator iterator = refs.iterator(); iterator.hasNext(); )
		{
			branch = (GraphBranch) iterator.next();
			if ( branch.getLane( this ) == lane )
			{
				BranchSegment segment = (BranchSegment) Check.notNull( branch.getSegment( this ) );
				return new Pair( branch, segment );
			}
		}
		return null;
	}

	@Override
	public String toString()
	{
		return commit.toString() + " " + refs; //$NON-NLS-1$
	}

	@Override
	public List getLabelsAt( int lane )
	{
		// Walks every item breadth-first, queueing children after their parents, and keeps those
		// whose start..end range holds lane. For example, a composite spanning 40..120 and its
		// commit child spanning 70..120 both match 100.
		if ( items == null )
		{
			return Collections.emptyList();
		}
		List selected = new ArrayList();

		List stack = new ArrayList( items );
		while ( stack.size() > 0 )
		{
			LabelItem item = (LabelItem) stack.remove( 0 );
			stack.addAll( item.getChildren() );
			if ( lane < item.getStart() || lane > item.getEnd() )
			{
				continue;
			}

			// Only these four item kinds produce labels. Items of any other kind add nothing,
			// though their children were already queued.
			if ( item instanceof ColoredItem )
			{
				ColoredItem coloredItem = (ColoredItem) item;
				selected.add( new GraphImageLabel( this, coloredItem.getLabelObject(), item ) );
			}
			else if ( item instanceof HeadItem )
			{
				selected.add( new HeadLabel( this, "HEAD", item ) ); //$NON-NLS-1$
			}
			else if ( item instanceof TrailingLabelItem )
			{
				TrailingLabelItem referenceItem = (TrailingLabelItem) item;
				TrailingLabel ref = referenceItem.getLabel();
				selected.add( new ReferenceLabel( this, ref, ref ) );
			}
			else if ( item instanceof OverflowItem )
			{
				OverflowItem overflowItem = (OverflowItem) item;
				selected.add( new RefTooltip( this, overflowItem.getItems(), overflowItem ) );
			}
		}
		// Reversed so that items found later in the walk, such as children, come before their
		// parents.
		Collections.reverse( selected );
		return selected;
	}

	public List getRefs()
	{
		return Collections.unmodifiableList( refs );
	}

	public void setLane( int lane )
	{
		this.lane = lane;
	}

	public void setLaneWidth( int laneWidth )
	{
		this.laneWidth = laneWidth;
	}

	public Integer getColumn()
	{
		return column;
	}

	public void setColumn( Integer column )
	{
		this.column = column;
	}

	public void setRowIndex( int index )
	{
		// Reassigning the same index is allowed; a different index after the first assignment is
		// an internal error.
		if ( rowIndex != -1 && rowIndex != index )
		{
			throw new InternalException( String.valueOf( rowIndex + " " + index + " " + this ) ); //$NON-NLS-1$
		}
		else
		{
			rowIndex = index;
			return;
		}
	}

	/**
	 * down true makes a parent/child link and false a plain one; both return false when that link
	 * already exists.
	 */
	public boolean link( GraphRow g, boolean down )
	{
		if ( down )
		{
			return linkDown( g );
		}
		else
		{
			return linkUp( g );
		}
	}

	public void addRef( GraphBranch branch )
	{
		// Duplicates are ignored. Each insert re-sorts the whole list, so findRef and paintLinks
		// see the branches in name order.
		if ( !refs.contains( branch ) )
		{
			refs.add( branch );
			Collections.sort( refs, new ByNameComparator( this ) );
		}
	}

	/**
	 * Lays out the row's labels left to right and returns the width used from x. With a null
	 * context, positions start at 0 instead of the context's x and y, and the graph itself is
	 * skipped.
	 */
	private int paintRow( int size, boolean withGraph, org.eclipse.swt.graphics.GC gc, LabelProvider labelProvider, RowPaintContext context )
	{
		if ( labelProvider == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "3" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		boolean painting = context != null;
		if ( painting )
		{
			// Colours are allocated for this device before any use and released in the finally
			// block, so the two calls always pair up.
			context.colors.allocate( gc.getDevice() );
		}
		// Background and foreground are saved only when painting, which matches the restore in
		// finally; the font is saved in both modes.
		Color background = painting ? gc.getBackground() : null;
		Color foreground = painting ? gc.getForeground() : null;
		Font font = gc.getFont();
		try
		{
			int x = painting ? context.x : 0;
			int y = painting ? context.y : 0;
			int endX = x;
			if ( withGraph )
			{
				if ( painting )
				{
					paintLinks( size, context, gc );
					paintNode( size, context, gc );
				}
				// Labels start past the graph: with laneWidth 12 and size 3, endX moves 13 * 3 + 10 = 49
				// right of x.
				endX += ( 1 + laneWidth ) * size + 10;
			}
			gc.setAntialias( SWT.ON );
			gc.setLineWidth( 1 );
			gc.setFont( ThemeColors.getInstance().getFont() );
			Color color = painting ? context.colors.getLabelColor( this, context.selected ) : null;
			boolean headFound = false;
			int labelStart = endX;
			boolean hasItems = false;
			boolean overflow = false;
			// Uses the style field directly, so here it may still be null, unlike through
			// getStyle.
			List labelRows = labelProvider.getLabelRows( style );
			List laidOutItems = new ArrayList();
			rows:
			for ( int j = 0; j < labelRows.size(); j++ )
			{
				LabelRow labelRow = (LabelRow) labelRows.get( j );
				List rowItems = new ArrayList();
				if ( labelRow.isRef() )
				{
					GitRef ref = labelRow.getRef();
					String s = labelRow.getText();
					// A symbolic HEAD ref adds no item here; it is remembered and drawn once at
					// the very end, and a second one fails the check.
					if ( isHeadLine( labelRow ) )
					{
						Check.isTrue( !headFound );
						headFound = true;
					}
					else if ( ref.isTag() )
					{
						rowItems.add( new TagItem( ref, s, this, context ) );
					}
					else
					{
						rowItems.add( new BranchItem( ref, s, this, context ) );
					}
				}
				else if ( labelRow.isCommit() )
				{
					rowItems.add( new CommitItem( labelRow.getCommitId(), labelRow.getCommitText(), labelRow.getCommitIcon(), labelRow.getCommitTooltip(), this, context ) );
				}
				else if ( labelRow.isAuthor() )
				{
					rowItems.add( new AuthorItem( labelRow.getAuthorName(), labelRow.getAuthorEmail(), this, context ) );
				}
				else if ( labelRow.isAuthorAndCommit() )
				{
					AuthorItem authorItem = new AuthorItem( labelRow.getAuthorName(), labelRow.getAuthorEmail(), this, context );
					CommitItem commitItem = new CommitItem( labelRow.getCommitId(), labelRow.getCommitText(), null, null, this, context );
					// The composite is painted as one item but also gets its two parts as
					// children, so getLabelsAt can find the author and the commit separately.
					CompositeItem compositeItem = new CompositeItem( this, this, authorItem, commitItem );
					compositeItem.addChild( authorItem );
					compositeItem.addChild( commitItem );
					rowItems.add( compositeItem );
				}
				else
				{
					throw new InternalException();
				}
				for ( Iterator iterator = rowItems.iterator(); iterator.hasNext(); )
				{
					LabelItem item = (LabelItem) iterator.next();
					// Adds a gap before every item but the first. With start one further on, an
					// item whose paint returned 100 is followed by one starting at 103.
					if ( hasItems )
					{
						endX++;
					}
					else
					{
						hasItems = true;
					}
					int start = endX + 1;
					// Overflow was decided after the previous label row, so this row's first item
					// and all later rows are folded into one "..." item.
					if ( overflow )
					{
						// The ellipsis takes the item's own colour, or else the colour of its last
						// coloured child, and falls back to the default colour.
						Color overflowColor = null;
						if ( painting )
						{
							overflowColor = context.colors.getDefaultColor();
							if ( item instanceof ColoredItem )
							{
								ColoredItem coloredItem = (ColoredItem) item;
								overflowColor = coloredItem.getColor();
							}
							else
							{
								List subItems = item.getChildren();
								Iterator subIterator = subItems.iterator();
								do
								{
									if ( !subIterator.hasNext() )
									{
										break;
									}
									LabelItem sub = (LabelItem) subIterator.next();
									if ( sub instanceof ColoredItem )
									{
										ColoredItem coloredSub = (ColoredItem) sub;
										overflowColor = coloredSub.getColor();
									}
								}
								while ( true );
							}
						}
						// Copies the remaining label rows, this one included, so RefTooltip can
						// list what was hidden.
						List remaining = new ArrayList( labelRows.subList( j, labelRows.size() ) );
						OverflowItem overflowItem = new OverflowItem( this, remaining, start, color, overflowColor, context );
						laidOutItems.add( overflowItem );
						endX = overflowItem.paint( start, y, size, true, context, gc ) + 1;
						// Leaves the whole label loop; the trailing label and HEAD still follow.
						break rows;
					}
					laidOutItems.add( item );
					int width = item.paint( start, y, size, true, context, gc );
					endX = width + 1;
				}

				int labelWidth = endX - labelStart;
				// Width since the label start. Once it passes 200 the next item overflows, e.g. labelStart
				// = 60 and endX = 265 gives 205.
				overflow = labelWidth > 200;
			}

			// The trailing label comes after all label rows, one pixel on, and it is never folded
			// into the overflow.
			TrailingLabel trailingLabel = labelProvider.getTrailingLabel( style );
			if ( trailingLabel != null )
			{
				TrailingLabelItem trailingItem = new TrailingLabelItem( this, trailingLabel );
				endX++;
				endX = trailingItem.paint( endX, y, size, true, context, gc );
				laidOutItems.add( trailingItem );
			}
			// HEAD is drawn last, after a one-pixel gap when any label item came first, including
			// an overflow item.
			if ( headFound )
			{
				if ( hasItems )
				{
					endX++;
				}
				HeadItem headItem = new HeadItem( true, this );
				endX = headItem.paint( endX, y, size, true, context, gc );
				laidOutItems.add( headItem );
			}
			gc.setAntialias( SWT.DEFAULT );
			if ( painting )
			{
				items = laidOutItems;
			}
			// The width is relative to the start x and covers the graph, the labels, the trailing
			// label and HEAD.
			return endX - x;
		}
		finally
		{
			if ( painting )
			{
				gc.setBackground( background );
				gc.setForeground( foreground );
				context.colors.release();
			}
			gc.setFont( font );
		}
	}

	/**
	 * Records g as a plain down link of this row and this row as an up link of g. An existing link
	 * returns false after checking that both sides agree. Any parent/child link between the pair
	 * is dropped, so only one kind remains.
	 */
	private boolean linkUp( GraphRow g )
	{
		if ( downLinks.contains( g ) )
		{
			Check.isTrue( g.upLinks.contains( this ) );
			return false;
		}
		downLinks.add( g );
		Check.isTrue( !g.upLinks.contains( this ) );
		g.upLinks.add( this );
		if ( parentLinks != null )
		{
			parentLinks.remove( g );
		}
		if ( g.childLinks != null )
		{
			g.childLinks.remove( this );
		}
		return true;
	}

	/**
	 * Makes g a parent of this row and this row a child of g, and removes any plain link between
	 * them in both directions. Returns false if g is already a parent.
	 */
	private boolean linkDown( GraphRow g )
	{
		if ( parentLinks == null )
		{
			parentLinks = new ArrayList();
		}
		if ( parentLinks.contains( g ) )
		{
			return false;
		}
		parentLinks.add( g );
		downLinks.remove( g );
		if ( g.childLinks == null )
		{
			g.childLinks = new ArrayList();
		}
		Check.isTrue( !g.childLinks.contains( this ) );
		g.childLinks.add( this );
		g.upLinks.remove( this );
		return true;
	}

	private void paintLinks( int size, RowPaintContext context, org.eclipse.swt.graphics.GC gc )
	{
		if ( context == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "1" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		gc.setAntialias( SWT.ON );
		// Each branch through the row draws into its own PathCollector, relative to a NodePosition
		// built from the context origin, and all paths are gathered before any is drawn.
		NodePosition relativePos = new NodePosition( this, size, size, context.x, context.y );
		List allPaths = new ArrayList();
		GraphBranch branch;
		for ( Iterator iterator = refs.iterator(); iterator.hasNext(); )
		{
			branch = (GraphBranch) iterator.next();
			PathCollector pathCollector = new PathCollector( gc, context.colors, context.isActive(), context.selected );
			branch.paint( this, relativePos, pathCollector );
			allPaths.addAll( pathCollector.takePaths() );
		}
		// paths marked as filled are drawn in a second pass, on top of the others
		for ( Iterator iterator = allPaths.iterator(); iterator.hasNext(); )
		{
			StyledPath styledPath = (StyledPath) iterator.next();
			if ( !styledPath.isFilled() )
			{
				styledPath.paint();
			}
		}
		Iterator filledIterator = allPaths.iterator();
		do
		{
			if ( !filledIterator.hasNext() )
			{
				break;
			}
			StyledPath styledPath = (StyledPath) filledIterator.next();
			if ( styledPath.isFilled() )
			{
				styledPath.paint();
			}
		}
		while ( true );
		// Frees each path's native resources once both passes are done.
		for ( Iterator iterator = allPaths.iterator(); iterator.hasNext(); ( (StyledPath) iterator.next() ).dispose() )
		{
		}
	}

	private void paintNode( int size, RowPaintContext context, org.eclipse.swt.graphics.GC gc )
	{
		if ( context == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "1" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Draws with the painter registered for the row's style, offset lane * size from the
		// context x; for example, lane 2 with size 12 draws at x + 24.
		Color color = context.colors.getNodeColor( this, context.isActive(), context.selected );
		( context.nodePainters.getPainter( this.style ) ).paint( gc, size, context.x + lane * size, context.y, color, context.colors.getDefaultColor() );
	}

	/**
	 * Renders one item into a new image sized to its extent, and the caller owns that image. The
	 * item must already have been laid out by a paint, because its start, end and height come from
	 * there.
	 */
	static org.eclipse.swt.graphics.Image renderItem( LabelItem item, PaintContext context, Device device )
	{
		if ( item == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( context == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "1" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( device == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "2" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Image size matches the item's laid-out extent, both ends inclusive; with start 40 and end
		// 90 it is 51 wide.
		int width = item.getEnd() - item.getStart() + 1;
		int height = item.getHeight();
		org.eclipse.swt.graphics.Image image = new org.eclipse.swt.graphics.Image( device, width, height );
		// The temporary GC is disposed and the colours released in finally, even if painting
		// throws.
		org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC( image );
		context.colors.allocate( device );
		try
		{
			gc.setAntialias( SWT.ON );
			gc.setLineWidth( 1 );
			gc.setFont( ThemeColors.getInstance().getFont() );
			// Painted at origin 0,0 with inRow false, passing height as the size argument.
			item.paint( 0, 0, height, false, context, gc );
		}
		finally
		{
			gc.dispose();
			context.colors.release();
		}
		return image;
	}

	/**
	 * True only for a ref row whose ref is symbolic and whose text is exactly HEAD; all other ref
	 * rows become tag or branch items.
	 */
	private static boolean isHeadLine( LabelRow labelRow )
	{
		if ( labelRow == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( !labelRow.isRef() )
		{
			return false;
		}
		else
		{
			GitRef ref = labelRow.getRef();
			String text = labelRow.getText();
			return ref != null && ref.isSymbolic() && "HEAD".equals( text ); //$NON-NLS-1$
		}
	}
}
