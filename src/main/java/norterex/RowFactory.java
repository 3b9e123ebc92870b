/*
 * Supplies log rows for a graph: one row wraps a single node, and child rows come from the row
 * context.
 */
package norterex;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class RowFactory implements RowProvider
{

	@Override
	public LogRow createRow( GraphNode parent )
	{
		return new LogRow( parent );
	}

	public List createRows( LogNode parent, @NotNull RowContext context )
	{
		// Building the rows is left entirely to the context. getChildRows casts its parent to
		// LogNode, so it must only get LogNode parents.
		return context.buildRows( parent );
	}

	@Override
	public List getChildRows( GraphItem parent, RowContext context )
	{
		return createRows( (LogNode)parent, context );
	}

}
