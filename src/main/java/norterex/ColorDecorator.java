/*
 * Wraps another GraphColors and forwards every call to it unchanged, except that edge decoration
 * adds a highlight. After the wrapped object has decorated an edge, the edge is marked highlighted
 * when its own node and its parent node are related in either direction. Colors and lifecycle
 * calls (initialize, dispose) pass straight through, so the wrapped object keeps owning its device
 * resources.
 */
package norterex;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.jetbrains.annotations.NotNull;

public class ColorDecorator implements GraphColors
{
	private final GraphColors delegate;

	public ColorDecorator( GraphColors delegate )
	{
		this.delegate = delegate;
	}

	@Override
	public void initialize( @NotNull Device device )
	{
		delegate.initialize( device );
	}

	@Override
	public void dispose()
	{
		delegate.dispose();
	}

	@Override
	public void decorateEdge( GraphEdge current, List cells, boolean hasParent, boolean badChild, EdgeModifiers modifiers )
	{
		// The wrapped object decorates first, so its modifiers stay in place and this class can
		// only add a highlight on top; it never clears one.
		delegate.decorateEdge( current, cells, hasParent, badChild, modifiers );

		LogNode ownNode = current.getNode();
		LogNode parentNode = current.getParent();

		// isRelatedTo is tried in both directions, so a relation known to only one of the two
		// nodes is still enough to highlight.
		if( ownNode.isRelatedTo( parentNode )
			|| parentNode.isRelatedTo( ownNode ) )
		{
			modifiers.setHighlighted( true );
		}
	}

	@Override
	@NotNull
	public Color getNodeColor( @NotNull GraphNode parent, @NotNull NodeGroup nodes, boolean hasFocus )
	{
		return delegate.getNodeColor( parent, nodes, hasFocus );
	}

	@Override
	@NotNull
	public Color getLabelColor( @NotNull GraphNode parent, boolean selected )
	{
		return delegate.getLabelColor( parent, selected );
	}

	@Override
	@NotNull
	public Color getTextColor( @NotNull GraphNode parent, boolean hasFocus, boolean selected )
	{
		return delegate.getTextColor( parent, hasFocus, selected );
	}

	@Override
	@NotNull
	public Color getBackgroundColor( boolean selected )
	{
		return delegate.getBackgroundColor( selected );
	}

	@Override
	@NotNull
	public Color getLineColor()
	{
		return delegate.getLineColor();
	}

}
