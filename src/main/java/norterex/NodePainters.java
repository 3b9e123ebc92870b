package norterex;

/**
 * The node painters by style: a filled circle, with a wider ring for the HEAD commit.
 */
public final class NodePainters {
	public NodePainter getPainter (NodeStyle style) {
		final int ring = style.isHead () ? 3 : 1;
		return (gc, size, x, y, color, outline) -> {
			final int d = size / 2;
			gc.setBackground (color);
			gc.fillOval (x + (size - d) / 2, y + (size - d) / 2, d, d);
			gc.setForeground (outline);
			gc.setLineWidth (ring);
			gc.drawOval (x + (size - d) / 2, y + (size - d) / 2, d, d);
			gc.setLineWidth (1);
		};
	}
}
