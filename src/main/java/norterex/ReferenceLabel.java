/*
 * Represents a row's trailing label as a GraphLabel. It supplies no image, and all of its tooltip
 * text comes from the TrailingLabel itself.
 */
package norterex;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;

import com.miratra.color.gui.TextSink;

class ReferenceLabel extends GraphLabel
{

	final TrailingLabel ref;
	final GraphRow row;

	ReferenceLabel( GraphRow row, Object obj, TrailingLabel ref )
	{
		super( obj );
		this.ref = ref;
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
		else
		{
			// Delegates the whole tooltip to the TrailingLabel given at construction, which
			// GraphRow also passes as the label object.
			ref.appendTooltip( textsink );
			return;
		}
	}
}
