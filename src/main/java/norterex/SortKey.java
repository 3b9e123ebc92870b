package norterex;

/**
 * Places a node among its siblings by position rather than by name.
 */
public final class SortKey {
	private final int position;

	public SortKey(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
