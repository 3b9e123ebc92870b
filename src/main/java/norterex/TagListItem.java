/*
 * Row model for one tag in the ref list. The row shows only the tag name, and the details show its
 * name and last-modified time. Tags are never head and have no icon.
 */
package norterex;

import java.util.Date;

import com.miratra.color.gui.Icon;
import com.miratra.color.gui.LabelWriter;
import com.miratra.color.gui.TextSink;
import org.jetbrains.annotations.NotNull;

public final class TagListItem implements RefListItem {

	private final TagRef tag;

	public TagListItem( @NotNull TagRef tag ) {
		this.tag = tag;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getName() {
		return tag.getName ();
	}

	public String getDisplayName() {
		return getName ();
	}

	@Override
	public Object getValue() {
		return tag.getName ();
	}

	@Override
	public boolean isHead() {
		return false;
	}

	@Override
	public long getTimestamp() {
		return tag.getTimestamp ();
	}

	@Override
	public Icon getIcon() {
		return null;
	}

	@Override
	public void render( @NotNull RowContext context, @NotNull TextSink sink, @NotNull RenderContext renderContext ) {
		sink.append ( tag.getName () );
	}

	@Override
	public void renderDetails( @NotNull RowContext context, @NotNull TextSink sink, @NotNull RenderContext renderContext ) {
		LabelWriter.write ( "Name", sink );
		sink.append ( " " + tag.getName () );
		sink.addGap ( 1 );
		LabelWriter.write ( "Last modified", sink );
		// The timestamp is read as milliseconds for Date and formatted with the primary format
		// only; the alternative format is not used here.
		sink.append ( " " + renderContext.getDateFormats ().getFormat ().format ( new Date ( tag.getTimestamp () ) ) );
	}

	@Override
	public String getSortKey() {
		// No sort key is given; tag order comes from the timestamp-based insertion in
		// HgTagBranchBrowser.
		return null;
	}

	public @NotNull TagRef getTag() {
		return tag;
	}

}
