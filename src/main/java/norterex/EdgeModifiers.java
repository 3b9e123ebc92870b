package norterex;

/**
 * How an edge is drawn besides its color; GraphColors.decorateEdge sets it.
 */
public final class EdgeModifiers {
	private boolean highlighted;

	public boolean isHighlighted () {
		return highlighted;
	}

	public void setHighlighted (boolean highlighted) {
		this.highlighted = highlighted;
	}
}
