/*
 * Row model for one branch in the ref list, built by HgTagBranchBrowser for local, remote and
 * synthesized current branches. The one-line render shows the name, bold for the head branch and
 * otherwise italic for the current local branch. renderDetails chains a fixed sequence of RowPart
 * renderers that all write into the same TextSink.
 */
package norterex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.miratra.color.gui.Icon;
import com.miratra.color.gui.TextSink;
import org.jetbrains.annotations.NotNull;

public final class BranchListItem implements RefListItem {

	final BranchRef ref;
	private final boolean head;
	final boolean selectable;
	private final RevisionInfo info;

	public BranchListItem( @NotNull BranchRef ref, boolean head, boolean selectable, @NotNull RevisionInfo info ) {
		this.ref = ref;
		this.head = head;
		this.selectable = selectable;
		this.info = info;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getName() {
		return ref.getBranchName ().getName ();
	}

	@Override
	public Object getValue() {
		return ref.getBranchName ();
	}

	@Override
	public boolean isHead() {
		return head;
	}

	@Override
	public long getTimestamp() {
		// Requires a revision date. DatePart, by contrast, skips a null date.
		return info.getDate ().getTime ();
	}

	@Override
	public String getSortKey() {
		return ref.getBranchName ().getName ();
	}

	@Override
	public Icon getIcon() {
		// Only the head branch gets an icon.
		return head ? Icons.HEAD : null;
	}

	@Override
	public void render( @NotNull RowContext context, @NotNull TextSink sink, @NotNull RenderContext renderContext ) {
		// Head takes precedence: a branch that is both head and current is shown bold only.
		boolean isCurrent = ref instanceof LocalBranch && ((LocalBranch)ref).isCurrent ();

		if ( head ) {
			sink.setBold ( true );
		}
		else if ( isCurrent ) {
			sink.setItalic ( true );
		}

		sink.append ( ref.getBranchName ().getName () );

		// Only the style switched on above is switched off, so the sink is left as it was for the
		// next writer.
		if ( head )
			sink.setBold ( false );
		else if ( isCurrent )
			sink.setItalic ( false );
	}

	@Override
	public void renderDetails( @NotNull RowContext context, @NotNull TextSink sink, @NotNull RenderContext renderContext ) {
		List<RowPart> parts = new LinkedList<RowPart>();
		parts.add( new HeadPart() );
		parts.add( new ChangesetPart() );
		parts.add( new DatePart( this, renderContext ) );
		parts.add( new SpacerPart() );

		RowPart part;
		for ( Iterator<RowPart> iterator = parts.iterator(); iterator.hasNext(); ) {
			// Styles are reset before each part so one part's bold, underline, italic or color
			// cannot leak into the next.
			sink.setBold ( false );
			sink.setUnderline ( false );
			sink.setItalic ( false );
			sink.setColor ( null );

			// Comparing positions before and after tells whether the part wrote anything;
			// DatePart, for one, writes nothing for a null date.
			int position = sink.getPosition ();
			part = iterator.next();
			part.renderPart( this, sink );

			// separate parts that produced output, except after the last one
			if ( position != sink.getPosition () ) {

				if ( iterator.hasNext () ) {
					sink.addGap( 1 );
				}
			}
		}
	}

	public BranchRef getRef() {
		return ref;
	}

	public @NotNull RevisionInfo getInfo() {
		return info;
	}

}
