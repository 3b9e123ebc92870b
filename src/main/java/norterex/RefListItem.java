package norterex;

import com.miratra.color.gui.Icon;
import com.miratra.color.gui.TextSink;

/**
 * A row of the branches view: a branch or a tag.
 */
public interface RefListItem {
	int getType ();

	String getName ();

	Object getValue ();

	boolean isHead ();

	long getTimestamp ();

	/**
	 * Null when the row has no sort key.
	 */
	String getSortKey ();

	Icon getIcon ();

	void render (RowContext context, TextSink sink, RenderContext renderContext);

	void renderDetails (RowContext context, TextSink sink, RenderContext renderContext);
}
