/*
 * Left-aligned text column showing each item's directory relative to the last tree walk. The label
 * is looked up in the model's cache, first by root id and then by directory path; a root with no
 * cache entry falls back to its directory's display name.
 */
package norterex;

import java.util.Map;

import com.miratra.color.gui.ColumnAlignment;
import com.miratra.color.gui.TextSink;

class TreeLabelRenderer extends TextColumn
{
	// Fields
	
	final AbstractTreeModel owner;
	
	// Construction
	
	TreeLabelRenderer(
			AbstractTreeModel owner,
			String columnLabel)
	{
		super(columnLabel);
		this.owner = owner;
		setAlignment(ColumnAlignment.LEFT);
	}
	
	// Basic operations

	protected String getLabel(TimedItem ti)
	{
		if (ti == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		final Map fileMap = (Map)owner.cache.get(ti.getRoot().getId());
		if (fileMap == null)
			return ti.getFile().getDirectory().getDisplayName();
		else
			return (String)fileMap.get(ti.getFile().getDirectoryPath());
	}
	protected void renderCell(TimedItem ti,TextSink sink)
	{
		if (ti == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		if (sink == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		sink.append(getLabel(ti));
	}
	@Override
	protected String textOf(Object content)
	{
		return getLabel ((TimedItem)content);
	}
	@Override
	protected void paint(Object content,TextSink sink)
	{
		renderCell ((TimedItem)content,sink);
	}
}
