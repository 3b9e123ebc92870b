/*
 * Builds the tooltip for an overflow "..." label. It walks the label rows hidden behind the
 * OverflowItem, splits their refs into branch and tag names, and writes them as bold-headed lists
 * to a TextSink. It supplies no image.
 */
package norterex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;

import com.miratra.color.gui.TextSink;

class RefTooltip extends GraphLabel
{

	final OverflowItem overflow;
	final GraphRow row;

	RefTooltip( GraphRow row, Object hiddenRows, OverflowItem overflow )
	{
		super( hiddenRows );
		this.overflow = overflow;
		this.row = row;
	}

	@Override
	public Image createImage( PaintContext context, Device device )
	{
		if ( context == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( device == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "1" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			return null;
		}
	}

	@Override
	public void appendTooltip( TextSink textsink )
	{
		if ( textsink == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		List branches = new ArrayList();
		List tags = new ArrayList();
		int items = 0;
		// At most max names are listed; cut records that more were left out.
		int max = 20;
		boolean cut = false;
		// Each LabelRow is iterated as Pairs whose first element is a GitRef.
		java.util.Iterator rowIterator = overflow.getItems().iterator();
		do
		{
			if ( !rowIterator.hasNext() )
			{
				break;
			}
			LabelRow uiRow = (LabelRow) rowIterator.next();
			for ( Iterator refIterator = uiRow.iterator(); refIterator.hasNext(); )
			{
				Pair entry = (Pair) refIterator.next();
				// Once 20 names are taken, this break ends only the current row's loop. Each later
				// row breaks again at its first entry, so no more names are added. With exactly 20
				// refs, cut stays false.
				if ( items == max )
				{
					cut = true;
					break;
				}
				items++;
				// Refs that are not tags are listed as branches.
				List target = !( (GitRef) entry.getFirst() ).isTag() ? branches : tags;
				target.add( ( (GitRef) entry.getFirst() ).getName() );
			}
		}
		while ( true );
		java.util.Iterator nameIterator;
		if ( !branches.isEmpty() )
		{
			textsink.setBold( true );
			textsink.append( "Branches:" ); //$NON-NLS-1$
			textsink.setBold( false );
			nameIterator = branches.iterator();
			while ( nameIterator.hasNext() )
			{
				String name = (String) nameIterator.next();
				textsink.newLine( 1 );
				textsink.append( name );
			}
		}
		if ( !tags.isEmpty() )
		{
			// A gap of two lines separates the tag list from a branch list above it.
			if ( !branches.isEmpty() )
			{
				textsink.newLine( 2 );
			}
			textsink.setBold( true );
			textsink.append( "Tags:" ); //$NON-NLS-1$
			textsink.setBold( false );
			nameIterator = tags.iterator();
			while ( nameIterator.hasNext() )
			{
				String name = (String) nameIterator.next();
				textsink.newLine( 1 );
				textsink.append( name );
			}
		}
		// An italic ellipsis line shows that names were left out; for example, 25 refs list 20
		// names and then "...".
		if ( cut )
		{
			textsink.setItalic( true );
			textsink.newLine( 1 );
			textsink.append( "..." ); //$NON-NLS-1$
			textsink.setItalic( false );
		}
	}
}
