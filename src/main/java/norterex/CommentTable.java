/*
 * Wraps an SWT table of comments. Columns are added first, each getting a TableColumn at the same
 * index. setSource then sorts a copy of the comments with compare, rebuilds every row and packs
 * the widths. setModel must be called before the context menu can open, because the menu's shell
 * comes from that context. finish marks only the first sort column in the header, while sorting
 * uses every ColumnSort in turn.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import com.miratra.color.gui.ContextMenuListener;
import com.miratra.color.gui.MarkdownText;
import com.miratra.color.gui.Spacing;
import com.miratra.color.gui.ViewContext;

/**
 * The comments table: a row per comment, sorted by the sort columns; hidden columns have no width.
 */
final class CommentTable {
	private final Table table;
	private final List<Column<Comment>> columns = new ArrayList<> ();
	/**
	 * Empty by default, so compare returns 0 and the stable List.sort keeps the source order.
	 */
	private ColumnSort[] sortColumns = {};
	private int minChars;
	/**
	 * With minChars at 0, a packed column may stay as narrow as its content; maxChars caps it at
	 * this many average characters.
	 */
	private int maxChars = 1000;
	private int padding;
	private ViewContext context;

	CommentTable (boolean multiSelection, Composite parent) {
		table = new Table (parent, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | (multiSelection ? SWT.MULTI : SWT.SINGLE));
		table.setHeaderVisible (true);
	}

	void add (Column<Comment> column) {
		add (column, true);
	}

	/**
	 * The column list and the table's columns are appended together, so their indexes match;
	 * add(CommentRow) relies on this to set cell text by index. A column added as not visible is
	 * made non-resizable, and pack treats that as the mark for width 0.
	 */
	void add (Column<Comment> column, boolean visible) {
		columns.add (column);
		final TableColumn tableColumn = new TableColumn (table, SWT.LEFT);
		tableColumn.setText (column.getLabel ());
		tableColumn.setResizable (visible);
	}

	/**
	 * Run on a double click or Enter; the horizontal margin pads the columns.
	 */
	void add (CommentAction action, Spacing margins) {
		// Each call overwrites padding, so only the last margin counts; it is used the next time
		// pack runs.
		padding = margins.horizontal ();
		table.addListener (SWT.DefaultSelection, e -> action.run ());
	}

	void add (ContextMenuListener listener) {
		table.addListener (SWT.MenuDetect, e -> {
			// The previous menu is disposed before a new one is built, so menus do not pile up on
			// the table; if the listener disposes the new menu, the table gets no menu.
			if (table.getMenu () != null)
				table.getMenu ().dispose ();
			final Menu menu = new Menu (context.getShell (), SWT.POP_UP);
			listener.show (menu, new Point (e.x, e.y));
			table.setMenu (menu.isDisposed () ? null : menu);
		});
	}

	void add (CommentRow row) {
		final TableItem item = new TableItem (table, SWT.NONE);
		item.setData (row.comment ());
		for (int i = 0; i < columns.size (); i++) {
			final MarkdownText text = new MarkdownText ();
			columns.get (i).render (row.comment (), text);
			// Only the plain text of the rendered markup reaches the cell, so any styling is
			// dropped.
			item.setText (i, text.toPlainText ());
		}
	}

	/**
	 * In characters.
	 */
	void setColumnRange (int minChars, int maxChars) {
		this.minChars = minChars;
		this.maxChars = maxChars;
	}

	void setSortColumns (ColumnSort[] sortColumns) {
		this.sortColumns = sortColumns;
	}

	void setModel (ViewContext context) {
		this.context = context;
	}

	void pack () {
		final GC gc = new GC (table);
		// The average character width turns the character limits into pixels. Example: at 7 px per
		// character, minChars 5, maxChars 40 and padding 4, a packed width of 320 gives min(280,
		// 328) = 280, then max(35, 280) = 280.
		final int width = (int)gc.getFontMetrics ().getAverageCharacterWidth ();
		gc.dispose ();
		for (TableColumn column : table.getColumns ()) {
			if (column.getResizable ())
				column.pack ();
			column.setWidth (column.getResizable () ? Math.max (minChars * width, Math.min (maxChars * width, column.getWidth () + 2 * padding)) : 0);
		}
	}

	void finish () {
		for (int i = 0; i < columns.size (); i++) {
			// Only the first ColumnSort marks the header. If no column carries its label, no
			// indicator is set, and because the loop does not stop, the last column with a
			// matching label wins.
			if (sortColumns.length > 0 && columns.get (i).getLabel ().equals (sortColumns[0].label ())) {
				table.setSortColumn (table.getColumn (i));
				table.setSortDirection (sortColumns[0].descending () ? SWT.DOWN : SWT.UP);
			}
		}
	}

	void setSource (List comments) {
		// Sorting a copy leaves the caller's list in its order; rows are removed and re-added,
		// then packed so the widths fit the new content.
		final List<Comment> sorted = new ArrayList<> (comments);
		sorted.sort (this::compare);
		table.removeAll ();
		for (Comment comment : sorted)
			add (new CommentRow (comment));
		pack ();
	}

	List getSelectedItems () {
		final List<Comment> selected = new ArrayList<> ();
		for (TableItem item : table.getSelection ())
			selected.add ((Comment)item.getData ());
		return selected;
	}

	Comment getSelection () {
		final List selected = getSelectedItems ();
		// The first selected comment in table order, or null when nothing is selected.
		return selected.isEmpty () ? null : (Comment)selected.get (0);
	}

	boolean isDisposed () {
		return table.isDisposed ();
	}

	private int compare (Comment c1, Comment c2) {
		int result = 0;
		// Sort entries are tried in order, and once one yields a non-zero result the result == 0
		// check skips the rest. Example: sorting by Date, then Author, compares authors only when
		// the dates are equal. Labels that match no column add nothing.
		for (ColumnSort sort : sortColumns)
			for (Column<Comment> column : columns)
				if (result == 0 && column.getLabel ().equals (sort.label ()))
					result = column.compare (c1, c2, sort.descending ());
		return result;
	}
}
