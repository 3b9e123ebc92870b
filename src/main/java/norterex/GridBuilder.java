package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Lays out a composite's controls in cells of a grid. Columns and rows are preferred (as large as
 * their controls), fill (share the extra space by weight) or gap (a fixed spacing); a column or
 * row used but never added is fill for columns and preferred for rows. A control whose data
 * "width" is an Integer is measured at that width, so wrapping text breaks there; its data
 * "height" is its least height. Rows can also be taken one after another: getRow() is the row
 * after the last one used.
 */
public class GridBuilder extends Layout {
	private static final int GAP = 8;
	private static final int PREFERRED = 0;
	private static final int GAP_SIZE = -1;

	final Composite composite;
	// Per column and row: PREFERRED, GAP_SIZE or a fill weight.
	private final List<Integer> columns = new ArrayList<Integer> ();
	private final List<Integer> rows = new ArrayList<Integer> ();
	private int nextRow;
	private int currentRow;
	private boolean restPreferred;

	protected GridBuilder (Composite composite) {
		this.composite = composite;
		composite.setLayout (this);
	}

	public static GridBuilder create (Composite composite) {
		return new GridBuilder (composite);
	}

	public void addColumn () {
		columns.add (PREFERRED);
	}

	public void addFillColumn () {
		columns.add (100);
	}

	public void addGapColumn () {
		columns.add (GAP_SIZE);
	}

	public void addRow () {
		rows.add (PREFERRED);
	}

	public void addGap () {
		rows.add (GAP_SIZE);
	}

	public void addFillRow () {
		rows.add (100);
	}

	/**
	 * Rows built one after another: beginRow makes the current row a fill row if it has no kind
	 * yet, endRow moves on to the next.
	 */
	public void beginRow () {
		while (rows.size () <= currentRow)
			rows.add (100);
	}

	public void endRow () {
		currentRow++;
	}

	public int currentRow () {
		return currentRow;
	}

	/**
	 * The first column fills with the weight; columns not added after it take their preferred width.
	 */
	public void setWidth (int weight) {
		columns.add (0, weight);
		restPreferred = true;
	}

	public void add (Control control, int row, int column) {
		add (control, row, column, 1, 1);
	}

	public void add (Control control, int row, int column, int rowSpan, int columnSpan) {
		add (control, row, column, rowSpan, columnSpan, false, false, true, false);
	}

	public void addSpanned (Control control, int row, int column, int rowSpan, int columnSpan) {
		add (control, row, column, rowSpan, columnSpan, false, false, true, true);
	}

	/**
	 * A control that does not fill its cell sits at the left (or right) and top (or bottom).
	 */
	public void add (Control control, int row, int column, int rowSpan, int columnSpan, boolean right, boolean bottom, boolean fillHorizontal, boolean fillVertical) {
		control.setLayoutData (new int[] {row, column, rowSpan, columnSpan, right ? 1 : 0, bottom ? 1 : 0, fillHorizontal ? 1 : 0, fillVertical ? 1 : 0});
		nextRow = Math.max (nextRow, row + rowSpan);
	}

	public int getRow () {
		return nextRow;
	}

	/**
	 * A gap row after the rows used so far.
	 */
	public void addSpacer () {
		while (rows.size () < nextRow)
			rows.add (PREFERRED);
		rows.add (nextRow++, GAP_SIZE);
	}

	/**
	 * Rows of a group follow each other directly; endGroup puts a gap after them.
	 */
	public void beginGroup () {
	}

	public void endGroup () {
		addSpacer ();
	}

	@Override
	protected Point computeSize (Composite composite, int wHint, int hHint, boolean flushCache) {
		final int[] widths = sizes (columns, 3, 1, null, SWT.DEFAULT);
		final int[] heights = sizes (rows, 2, 0, widths, SWT.DEFAULT);
		return new Point (wHint != SWT.DEFAULT ? wHint : sum (widths), hHint != SWT.DEFAULT ? hHint : sum (heights));
	}

	@Override
	protected void layout (Composite composite, boolean flushCache) {
		final Rectangle area = composite.getClientArea ();
		final int[] widths = sizes (columns, 3, 1, null, area.width);
		final int[] heights = sizes (rows, 2, 0, widths, area.height);
		for (Control control : composite.getChildren ()) {
			if (!(control.getLayoutData () instanceof int[]))
				continue;
			final int[] cell = (int[])control.getLayoutData ();
			final int x = area.x + sum (widths, 0, cell[1]), y = area.y + sum (heights, 0, cell[0]);
			final int width = sum (widths, cell[1], cell[1] + cell[3]), height = sum (heights, cell[0], cell[0] + cell[2]);
			final Point size = measure (control, width);
			final int w = cell[6] == 1 ? width : Math.min (width, size.x), h = cell[7] == 1 ? height : Math.min (height, size.y);
			control.setBounds (x + (cell[4] == 1 ? width - w : 0), y + (cell[5] == 1 ? height - h : 0), w, h);
		}
	}

	/**
	 * The sizes of the columns (span index 3, position 1) or rows (2, 0): preferred ones from
	 * their single-cell controls (rows measured at their column widths), gaps fixed, and the rest
	 * of total shared among the fill ones by weight.
	 */
	private int[] sizes (List<Integer> kinds, int spanIndex, int position, int[] widths, int total) {
		int count = kinds.size ();
		for (Control control : composite.getChildren ()) {
			if (control.getLayoutData () instanceof int[])
				count = Math.max (count, ((int[])control.getLayoutData ())[position] + ((int[])control.getLayoutData ())[spanIndex]);
		}
		final int[] sizes = new int[count];
		int weights = 0;
		for (int i = 0; i < count; i++) {
			final int kind = i < kinds.size () ? kinds.get (i) : widths == null && !restPreferred ? 100 : PREFERRED;
			sizes[i] = kind == GAP_SIZE ? GAP : 0;
			weights += kind > 0 ? kind : 0;
		}
		for (Control control : composite.getChildren ()) {
			if (!(control.getLayoutData () instanceof int[]) || ((int[])control.getLayoutData ())[spanIndex] != 1)
				continue;
			final int[] cell = (int[])control.getLayoutData ();
			final Point size = measure (control, widths != null ? sum (widths, cell[1], cell[1] + cell[3]) : SWT.DEFAULT);
			sizes[cell[position]] = Math.max (sizes[cell[position]], widths != null ? size.y : size.x);
		}
		final int extra = total - sum (sizes);
		// Fill ones grow into the space left, or shrink when there is too little.
		if (total != SWT.DEFAULT && extra != 0 && weights > 0) {
			for (int i = 0; i < count; i++) {
				final int kind = i < kinds.size () ? kinds.get (i) : widths == null && !restPreferred ? 100 : PREFERRED;
				if (kind > 0)
					sizes[i] = Math.max (0, sizes[i] + extra * kind / weights);
			}
		}
		return sizes;
	}

	private static Point measure (Control control, int width) {
		final Object preferred = control.getData ("width");
		if (preferred instanceof Integer)
			width = width > 0 && width != SWT.DEFAULT ? Math.min (width, (Integer)preferred) : (Integer)preferred;
		final Point size = control.computeSize (width > 0 ? width : SWT.DEFAULT, SWT.DEFAULT);
		if (control.getData ("height") instanceof Integer)
			size.y = Math.max (size.y, (Integer)control.getData ("height"));
		return size;
	}

	private static int sum (int[] sizes) {
		return sum (sizes, 0, sizes.length);
	}

	private static int sum (int[] sizes, int from, int to) {
		int result = 0;
		for (int i = from; i < Math.min (to, sizes.length); i++)
			result += sizes[i];
		return result;
	}
}
