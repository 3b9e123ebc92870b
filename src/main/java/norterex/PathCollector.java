/*
 * Receives branch-drawing calls as a PathSink and turns them into StyledPath objects. Each
 * startPath closes the current path and opens a new one styled by GraphColors. Later moveTo,
 * lineTo, cubicTo and addArrow calls extend it, so each of these needs a preceding startPath.
 * takePaths hands over all finished paths.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

final class PathCollector
	implements PathSink
{

	private final List paths = new ArrayList();
	private final org.eclipse.swt.graphics.GC gc;
	private final GraphColors colors;
	private final boolean active;
	private final boolean selected;
	private StyledPath current;

	public PathCollector( org.eclipse.swt.graphics.GC gc, GraphColors colors, boolean active, boolean selected )
	{
		this.gc = gc;
		this.colors = colors;
		this.active = active;
		this.selected = selected;
	}

	@Override
	public void addArrow( int x, int y, int halfWidth, int length )
	{
		// Triangle with its tip at (x, y), base halfWidth to either side and length below: x=10,
		// y=20, halfWidth=3, length=5 gives (7,25), (10,20), (13,25).
		current.addPolygon( x - halfWidth, y + length, x, y, x + halfWidth, y + length );
	}

	@Override
	public void startPath( GraphBranch branch, List edges )
	{
		// Moves any path in progress into the finished list before the next one starts.
		takePaths();
		current = new StyledPath( gc );
		colors.applyStyle( branch, edges, active, selected, current );
	}

	@Override
	public void getCurrentPoint( float point[] )
	{
		current.getPath().getCurrentPoint( point );
	}

	@Override
	public void cubicTo( float cx1, float cy1, float cx2, float cy2, float x, float y )
	{
		current.getPath().cubicTo( cx1, cy1, cx2, cy2, x, y );
	}

	@Override
	public void moveTo( float x, float y )
	{
		current.getPath().moveTo( x, y );
	}

	@Override
	public void lineTo( float x, float y )
	{
		current.getPath().lineTo( x, y );
	}

	/**
	 * Returns the internal list itself, with any path in progress added, so every call yields the
	 * same list.
	 */
	public List takePaths()
	{
		if ( current != null )
		{
			paths.add( current );
			current = null;
		}
		return paths;
	}
}
