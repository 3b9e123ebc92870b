/*
 * Base for comment table columns: subclasses supply only getText, and both drawing and the display
 * text come from it.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

import com.miratra.color.gui.TextSink;

public abstract class CommentColumn extends Column<Comment>
{
	protected CommentColumn( String label )
	{
		super( label );
	}

	@Override
	protected void render( @NotNull Comment item, @NotNull TextSink sink )
	{
		final String text = getText( item );
		// A null text draws nothing, so a column can leave a cell empty.
		if( text!=null ) {
			TextRenderer.draw( text, item, sink );
		}
	}

	@Override
	protected String getDisplayText( @NotNull Comment item )
	{
		return getText( item );
	}

	public abstract String getText( Comment item );
}
