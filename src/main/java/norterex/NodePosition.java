package norterex;

/**
 * Where a row's graph cell is painted: its top left corner and the size of one lane.
 */
public final class NodePosition {
	public final GraphRow row;
	public final int width;
	public final int height;
	public final int x;
	public final int y;

	public NodePosition (GraphRow row, int width, int height, int x, int y) {
		this.row = row;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}

	public int center (int lane) {
		return x + lane * width + width / 2;
	}
}
