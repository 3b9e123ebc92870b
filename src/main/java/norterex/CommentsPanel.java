/*
 * Holds the shared state of the comments view and keeps its table and tab title in step with a
 * CommentsSource. CommentsTab fills in the table and toolBar fields when it creates its content
 * and toolbar. initActions, addRow and refresh need that to have happened first. Changes reach the
 * table through scheduleRefresh, which queues a RefreshRunnable through ThemeColors.asyncExec.
 */
package norterex;

import java.util.List;

import org.eclipse.swt.widgets.ToolBar;
import org.jetbrains.annotations.NotNull;

import com.miratra.color.gui.Spacing;
import com.miratra.color.gui.Tab;
import com.miratra.color.gui.TabHost;
import com.miratra.color.gui.ThemeColors;
import com.miratra.color.gui.ViewContext;

final class CommentsPanel
{
	final ViewContext context;
	final CommentsSource source;
	final Settings settings;
	final SelectionModel selectionModel;
	final CommentFilter filter;
	final User user;
	final Clipboard clipboard;
	final Session session;

	/**
	 * Not final: set later through setListener and handed to each properties action, so it can
	 * still be null when one is built.
	 */
	CommentsListener listener;

	private Tab tab;

	/**
	 * Assigned by CommentsTab.createContent; the toolBar below is assigned by
	 * CommentsTab.createToolBar.
	 */
	CommentTable table;
	ToolBar toolBar;

	public CommentsPanel( @NotNull ViewContext context, @NotNull CommentsSource source, @NotNull Settings settings, @NotNull SelectionModel selectionModel, @NotNull CommentFilter filter, @NotNull User user, @NotNull Clipboard clipboard, @NotNull Session session )
	{
		this.context = context;
		this.source = source;
		this.settings = settings;
		this.selectionModel = selectionModel;
		this.filter = filter;
		this.user = user;
		this.clipboard = clipboard;
		this.session = session;
	}

	public Tab createTab( TabHost host )
	{
		tab = new CommentsTab( this, "comments", Texts.comments(), host );
		return tab;
	}

	public void initActions()
	{
		table.add( new OpenCommentAction( this ), Spacing.margins( 0, 13 ) );
		table.add( new CommentsContextMenu( this ) );
	}

	public void addRow( CommentRow row )
	{
		table.add( row );
	}

	public void setListener( CommentsListener listener )
	{
		this.listener = listener;
	}

	final void scheduleRefresh()
	{
		// The refresh is deferred rather than run inline, and RefreshRunnable skips it once the
		// table is disposed.
		ThemeColors.asyncExec( new RefreshRunnable( this ) );
	}

	final void refresh()
	{
		// Reads the whole list from the source and hands it to the table. The tab is then titled
		// with the count: 3 comments give the comments text followed by " (3)", and zero gives the
		// bare text.
		final List comments = source.getComments();
		this.table.setSource( comments );

		final StringBuilder sb = new StringBuilder();
		sb.append( Texts.comments() );
		final int commentCount = comments.size();
		if( commentCount>0 ) {
			sb.append( " (" );
			sb.append( commentCount );
			sb.append( ")" );
		}
		this.tab.setTitle( sb.toString() );
	}
}
