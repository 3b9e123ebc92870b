package norterex;

/**
 * What painting a label needs: the colors, allocated by the painter for its device.
 */
public class PaintContext {
	public final GraphColors colors;

	public PaintContext (GraphColors colors) {
		this.colors = colors;
	}
}
