/*
 * Shows a repository's commit log in a virtual SWT table. showLog loads a LogModel with JGit, and
 * setRows stores the top-level rows and the model, which serves as the label provider, and sizes
 * the table. SetData then fills each item's text columns on demand. Column 0 is owner-drawn:
 * MeasureItem and PaintItem let the row's GraphNode draw the graph and labels, and the renderer
 * draws the message after them. Selection marks the matching LogRow for highlighting. Hovering
 * opens a tooltip shell, which any mouse move or exit disposes.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The changes view: the log of a repository read with JGit, one row per commit, newest first. The
 * message column paints the commit graph and the ref labels before the message; hovering a label
 * shows its tooltip; the edges of the selected commit are highlighted.
 */
public final class ChangesView extends Composite {
	/**
	 * Column order is fixed: index 0 is the owner-drawn message column, and the rest are text
	 * columns filled in SetData. Titles and widths come from these layouts.
	 */
	private final List<TableColumnLayout> columns = Arrays.asList (new DefaultTableLayout (), new AuthorColumn (), new EmailColumn (),
		column (ColumnNames.date (), info -> DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT).format (info.getDate ())),
		column (ColumnNames.sha (), CommitInfo::getSha), new BranchColumn ());
	/**
	 * The message column's renderer, reused for every painted row.
	 */
	private final CellRenderer renderer = columns.get (0).createRenderer ();
	private final GraphColors colors = new ColorDecorator (new LaneColors ());
	private final NodePainters nodePainters = new NodePainters ();
	private final Table table;
	private LabelProvider labels;
	private List<LogRow> rows = Collections.emptyList ();
	private Shell tooltip;

	public ChangesView (Composite parent) {
		super (parent, SWT.NONE);
		setLayout (new FillLayout ());
		// VIRTUAL means items get their data only when SWT asks through SetData, so rows that are
		// never shown are never filled.
		table = new Table (this, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setHeaderVisible (true);
		for (TableColumnLayout layout : columns) {
			final TableColumn column = new TableColumn (table, SWT.LEFT);
			column.setText (layout.getTitle ());
			// Packed columns start 140 pixels wide, the others 520.
			column.setWidth (layout.isPacked () ? 140 : 520);
		}
		table.addListener (SWT.SetData, e -> {
			final TableItem item = (TableItem)e.item;
			final int index = table.indexOf (item);
			// While removeAll clears the table, GTK may still ask for a row no longer in it.
			if (index < 0)
				return;
			// Item indexes match positions in rows, since setRows sets the item count from the
			// same list.
			final LogRow row = rows.get (index);
			item.setData (row);
			// Starts at 1 because column 0 is painted in PaintItem rather than given text; a null
			// cell becomes an empty string.
			for (int i = 1; i < columns.size (); i++)
				item.setText (i, Objects.toString (columns.get (i).getCellText (row), ""));
		});
		table.addListener (SWT.MeasureItem, e -> {
			// The width is the graph node's measured width plus the message's text width plus 8
			// pixels, so a node of 60 and a message of 200 give 268.
			if (e.index == 0 && e.item.getData () != null)
				e.width = getNode (e).measure (e.height, true, e.gc, labels) + e.gc.textExtent (getMessage (e)).x + 8;
		});
		table.addListener (SWT.PaintItem, this::paintMessage);
		// Only the clicked row stays marked selected, and the redraw repaints every row so the
		// highlighted edges follow the selection.
		table.addListener (SWT.Selection, e -> {
			for (LogRow row : rows)
				row.setSelected (row == e.item.getData ());
			table.redraw ();
		});
		table.addListener (SWT.MouseHover, this::showTooltip);
		table.addListener (SWT.MouseMove, e -> hideTooltip ());
		table.addListener (SWT.MouseExit, e -> hideTooltip ());
	}

	/**
	 * Shows the log of the Git repository with the given work tree; null, or one that can not be
	 * read, shows nothing.
	 */
	public void showLog (File workTree) throws IOException, GitException {
		// Clears first, so a null work tree, or an open or load that throws, leaves an empty
		// table.
		setRows (null, Collections.emptyList ());
		if (workTree == null)
			return;
		// setMustExist makes build throw when no repository is found there; the repository is
		// closed once the log has been read into rows.
		try (Repository repository = new FileRepositoryBuilder ().setWorkTree (workTree).setMustExist (true).build ()) {
			showLog (repository);
		}
	}

	/**
	 * Shows the log of the repository, read at once; the caller keeps the repository.
	 */
	public void showLog (Repository repository) throws IOException, GitException {
		// The loaded model also serves as the LabelProvider for painting, and the top-level rows
		// are its children of null.
		final LogModel model = new LogModel (new RowFactory ());
		model.load (repository);
		setRows (model, new RowFactory ().getChildRows (null, model));
	}

	public Table getTable () {
		return table;
	}

	private void setRows (LabelProvider labels, List rows) {
		this.labels = labels;
		this.rows = rows;
		// removeAll before setItemCount drops the items of the previous log, so SetData refills
		// every row from the new list.
		table.removeAll ();
		table.setItemCount (rows.size ());
	}

	private static SimpleTextColumn column (String title, Function<CommitInfo, String> text) {
		return new SimpleTextColumn (title) {
			@Override
			public String getText (Object row) {
				final CommitInfo info = ((LogRow)row).getCommitInfo ();
				// A row without commit info shows an empty cell.
				return info != null ? text.apply (info) : null;
			}
		};
	}

	private static GraphNode getNode (Event e) {
		return ((LogRow)e.item.getData ()).getGraphNode ();
	}

	private String getMessage (Event e) {
		return Objects.toString (columns.get (0).getCellText (e.item.getData ()), "");
	}

	private void paintMessage (Event e) {
		if (e.index != 0 || e.item.getData () == null)
			return;
		final boolean selected = (e.detail & SWT.SELECTED) != 0;
		// The node paints from the cell's x with the selection and focus state and returns the
		// width it used; the message starts 4 pixels after that.
		final int width = getNode (e).paint (e.height, true, e.gc, labels, new RowPaintContext (colors, nodePainters, e.x, e.y, selected, table.isFocusControl ()));
		renderer.render (e.gc, getMessage (e), e.x + width + 4, e.y, e.height);
	}

	/**
	 * A tooltip for the label under the pointer: its image and its text.
	 */
	private void showTooltip (Event e) {
		hideTooltip ();
		final TableItem item = table.getItem (new Point (e.x, e.y));
		// Only a pointer inside the message column's cell, where labels are painted, can open a
		// tooltip.
		if (item == null || item.getData () == null || !item.getBounds (0).contains (e.x, e.y))
			return;
		// Labels are looked up by the pointer's x; when several match, only the first is shown.
		final List labelsAt = ((LogRow)item.getData ()).getGraphNode ().getLabelsAt (e.x);
		if (labelsAt.isEmpty ())
			return;
		final GraphLabel label = (GraphLabel)labelsAt.get (0);
		tooltip = new Shell (getShell (), SWT.TOOL | SWT.ON_TOP);
		tooltip.setLayout (new GridLayout ());
		final Image image = label.createImage (new PaintContext (colors), getDisplay ());
		if (image != null) {
			new Label (tooltip, SWT.NONE).setImage (image);
			// The image is disposed together with the tooltip shell, because an SWT Image is not
			// freed by the label that shows it.
			tooltip.addListener (SWT.Dispose, d -> image.dispose ());
		}
		final StyledText text = new StyledText (tooltip, SWT.READ_ONLY);
		final NotificationPanel.StyledTextSink sink = new NotificationPanel.StyledTextSink (text);
		label.appendTooltip (sink);
		sink.finish ();
		// A label with no tooltip text keeps only its image.
		if (sink.getText ().isEmpty ())
			text.dispose ();
		tooltip.pack ();
		// Placed 8 pixels right of and 16 below the pointer, converted from table to display
		// coordinates.
		tooltip.setLocation (table.toDisplay (e.x + 8, e.y + 16));
		tooltip.setVisible (true);
	}

	private void hideTooltip () {
		if (tooltip != null)
			tooltip.dispose ();
		// Cleared in every case, so getTooltip returns null once the tooltip is gone.
		tooltip = null;
	}

	Shell getTooltip () {
		return tooltip;
	}
}
