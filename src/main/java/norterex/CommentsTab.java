/*
 * Tab that builds the comments table when its content is created. It fills CommentsPanel.table
 * with columns, sort order and model, registers listeners that refresh on selection and source
 * changes, and schedules a first refresh. It also creates the panel's toolbar and reports the
 * table selection as its selected items.
 */
package norterex;

import java.util.Collections;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.miratra.color.gui.ContentFactory;
import com.miratra.color.gui.Panels;
import com.miratra.color.gui.TabHost;

class CommentsTab extends com.miratra.color.gui.Tab
{
	final CommentsPanel panel;

	CommentsTab( CommentsPanel panel, String id, String title, TabHost host )
	{
		super( id, title, host );
		this.panel = panel;
	}

	@Override
	protected Control createContent( @NotNull Composite parent )
	{
		final ContentFactory factory = ContentFactory.create( parent );

		panel.table = new CommentTable( true, factory.getTableParent() );

		panel.table.add( new CommentAuthorColumn() );
		// The status column is an anonymous subclass because it only needs the comment's status as
		// text.
		panel.table.add( new CommentColumn( "Status" ) {
			@Override
			public String getText( Comment item )
			{
				return item.getStatus();
			}
		} );
		panel.table.add( new PathColumn() );
		panel.table.add( new DateColumn( panel.settings ) );
		panel.table.add( new AssigneeColumn() );
		panel.table.add( new CommitColumn(), false );

		panel.table.setColumnRange( 5, 100 );
		// The "Assignee" label here must match the one AssigneeColumn passes to its super
		// constructor; the date column uses the shared constant instead.
		panel.table.setSortColumns( new ColumnSort[]{
				new ColumnSort( "Assignee", false ),
				new ColumnSort( DateColumn.DATE_LABEL, false )
		} );
		panel.table.setModel( panel.context );
		panel.table.pack();
		panel.table.finish();

		// Listeners are registered only after panel.table exists, since the refreshes they
		// schedule use it.
		panel.selectionModel.addListener( new TableSelectionListener( this ) );
		panel.source.addListener( new SourceChangeListener( this ) );

		// The first fill comes from this scheduled refresh, which also gives the tab title its
		// count.
		panel.scheduleRefresh();

		return factory.getRoot();
	}

	@Override
	protected Set getSelectedItems()
	{
		// Collections.singleton wraps the single selection, so the set always has exactly one
		// element, even when that element is null.
		return Collections.singleton( panel.table.getSelection() );
	}


	@Override
	protected Control createToolBar( @NotNull Composite parent )
	{
		panel.toolBar = Panels.toolBar( parent );
		return panel.toolBar;
	}
}
