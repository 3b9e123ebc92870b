/*
 * Holds one SWT Path together with its drawing style (colour, width, dash and fill flag) and
 * optional triangles, and draws them on a shared GC. PathCollector creates it, and its style is
 * set through the PathStyle setters. GraphRow paints it and then disposes it.
 */
package norterex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Path;

final class StyledPath
	implements PathStyle
{

	private final Path path;
	private final org.eclipse.swt.graphics.GC gc;
	private List polygons;
	private Color color;
	private int lineWidth;
	private boolean dashed;
	private boolean filled;

	public StyledPath( org.eclipse.swt.graphics.GC gc )
	{
		if ( gc == null )
		{
			throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			// Defaults of width 3 and black hold until applyStyle sets them.
			lineWidth = 3;
			this.gc = gc;
			color = gc.getDevice().getSystemColor( SWT.COLOR_BLACK );
			path = new Path( gc.getDevice() );
			return;
		}
	}

	@Override
	public void setColor( Color color )
	{
		this.color = color;
	}

	@Override
	public void setLineWidth( int lineWidth )
	{
		this.lineWidth = lineWidth;
	}

	@Override
	public void setDashed( boolean dashed )
	{
		this.dashed = dashed;
	}

	@Override
	public void setFilled( boolean filled )
	{
		this.filled = filled;
	}

	public Path getPath()
	{
		return path;
	}

	public void paint()
	{
		// The GC's foreground, width, dash and cap are saved here and restored in finally, so one
		// path's style does not carry over to the next drawing on the shared GC.
		Color foreground = gc.getForeground();
		int oldLineWidth = gc.getLineWidth();
		int lineDash[] = gc.getLineDash();
		int oldLineCap = gc.getLineCap();
		try
		{
			gc.setForeground( color );
			gc.setLineWidth( lineWidth );
			// Dashed paths use 2-pixel dashes with 2-pixel gaps, while null gives solid lines.
			gc.setLineDash( dashed ? ( new int[]
				{
					2, 2
				} ) : null );
			gc.drawPath( path );
			if ( polygons != null )
			{
				// Arrow triangles are outlined solid with square caps, whatever the dash setting.
				gc.setLineDash( null );
				gc.setLineCap( SWT.CAP_SQUARE );
				for ( Iterator iterator = polygons.iterator(); iterator.hasNext(); )
				{
					int polygon[] = (int[]) iterator.next();
					gc.drawPolygon( polygon );
				}

			}
		}
		finally
		{
			gc.setForeground( foreground );
			gc.setLineWidth( oldLineWidth );
			gc.setLineDash( lineDash );
			gc.setLineCap( oldLineCap );
		}
	}

	public boolean isFilled()
	{
		return filled;
	}

	/**
	 * Stores one triangle as six coordinates; the list is created on first use.
	 */
	public void addPolygon( int x1, int y1, int x2, int y2, int x3, int y3 )
	{
		if ( polygons == null )
		{
			polygons = new ArrayList( 1 );
		}
		polygons.add( new int[]
			{
				x1, y1, x2, y2, x3, y3
			} );
	}

	/**
	 * Frees the native Path, so call it only after the last paint.
	 */
	public void dispose()
	{
		path.dispose();
	}
}
