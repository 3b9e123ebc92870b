/*
 * Exposes a HEAD marker item of a GraphRow as a GraphLabel. GraphRow creates it for HeadItem
 * entries, and it contributes no tooltip text.
 */
package norterex;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;

import com.miratra.color.gui.TextSink;

class HeadLabel extends GraphLabel
{

	final LabelItem item;
	final GraphRow row;

	HeadLabel( GraphRow row, Object object, LabelItem item )
	{
		super( object );
		this.item = item;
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
			return GraphRow.renderItem( item, context, device );
		}
	}

	@Override
	public void appendTooltip( TextSink textsink )
	{
		if ( textsink == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			return;
		}
	}
}
