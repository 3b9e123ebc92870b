package norterex;

/**
 * How a row is being drawn.
 */
public interface RenderContext {
	boolean isSelected();
}
