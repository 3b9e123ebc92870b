/*
 * A file-table column that shows the path a file entry was copied from, and stays empty for
 * entries that have no copy source.
 */
package norterex;

import com.miratra.color.gui.ColumnStyle;
import com.miratra.color.gui.TextSink;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CopiedFromColumn extends TextColumn
{
	public CopiedFromColumn()
	{
		super( "Copied from" );
		// The style is set in the constructor, so every instance uses the plain column style.
		setStyle( ColumnStyle.PLAIN );
	}

	@Nullable
	protected String getCopiedFrom( @NotNull FileEntry entry )
	{
		RelativePath copiedFrom = entry.getFileState().getCopySource();
		return copiedFrom != null
			? copiedFrom.getPathString()
			: null;
	}

	protected void renderCopiedFrom( @NotNull FileEntry entry, @NotNull TextSink sink )
	{
		String copiedFrom = getCopiedFrom( entry );
		// With no copy source nothing is appended, so the cell renders empty rather than showing a
		// placeholder.
		if( copiedFrom != null )
		{
			sink.append( copiedFrom );
		}
	}

	@Override
	@Nullable
	protected String getText( Object entry )
	{
		// Entries must be FileEntry objects, because both getText and render cast them before
		// reading their file state.
		return getCopiedFrom( (FileEntry)entry );
	}

	@Override
	protected void render( Object entry, TextSink sink )
	{
		renderCopiedFrom( (FileEntry)entry, sink );
	}
}
