package norterex;

/**
 * Painting one table row: the cell's top left corner, the row's selection and the table's focus.
 */
public final class RowPaintContext extends PaintContext {
	public final int x;
	public final int y;
	public final boolean selected;
	public final NodePainters nodePainters;
	private final boolean active;

	public RowPaintContext (GraphColors colors, NodePainters nodePainters, int x, int y, boolean selected, boolean active) {
		super (colors);
		this.nodePainters = nodePainters;
		this.x = x;
		this.y = y;
		this.selected = selected;
		this.active = active;
	}

	public boolean isActive () {
		return active;
	}
}
