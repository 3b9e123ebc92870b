package norterex;

import org.eclipse.swt.graphics.Color;

/**
 * The style of a path; filled paths are painted after (on top of) the others.
 */
public interface PathStyle {
	void setColor (Color color);

	void setLineWidth (int width);

	void setDashed (boolean dashed);

	void setFilled (boolean filled);
}
