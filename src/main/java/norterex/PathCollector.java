package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * PathSink that turns one branch's drawing calls into StyledPaths. startPath must come first,
 * since every drawing call goes to the current path.
 */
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
	public void addArrow( int i, int j, int k, int l )
	{
		// Triangle with its tip at (i, j), base k to either side and l below: i=10, j=20, k=3, l=5
		// gives (7,25), (10,20), (13,25).
		current.addPolygon( i - k, j + l, i, j, i + k, j + l );
	}

	@Override
	public void startPath( GraphBranch branch, List edges )
	{
		// Stores the previous path before a new one starts.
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
	public void cubicTo( float f, float f1, float f2, float f3, float f4, float f5 )
	{
		current.getPath().cubicTo( f, f1, f2, f3, f4, f5 );
	}

	@Override
	public void moveTo( float f, float f1 )
	{
		current.getPath().moveTo( f, f1 );
	}

	@Override
	public void lineTo( float f, float f1 )
	{
		current.getPath().lineTo( f, f1 );
	}

	/**
	 * Returns the live list, not a copy. Each call closes the open path and appends it.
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
