package norterex;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;

import com.miratra.color.gui.TextSink;

/**
 * What a tooltip shows for a label of a graph row: an image (or null) and text.
 */
abstract class GraphLabel {
	private final Object object;

	GraphLabel (Object object) {
		this.object = object;
	}

	public Object getObject () {
		return object;
	}

	/**
	 * The image of the label, owned by the caller; null for none.
	 */
	public abstract Image createImage (PaintContext context, Device device);

	public abstract void appendTooltip (TextSink sink);
}
