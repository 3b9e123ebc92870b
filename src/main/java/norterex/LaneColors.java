/*
 * Gives the graph's node colors from a fixed palette and takes the other colors from the device's
 * system colors. The palette colors are created in initialize and freed in dispose, so the color
 * getters need initialize to have run first.
 */
package norterex;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.RGB;

/**
 * The graph's base colors: each line of the graph takes the next color of a fixed palette.
 */
public final class LaneColors implements GraphColors {
	/**
	 * Each entry packs red, green and blue into one int as 0xRRGGBB.
	 */
	private static final int[] PALETTE = {0x1f77b4, 0xd62728, 0x2ca02c, 0x9467bd, 0xff7f0e, 0x17becf, 0x8c564b, 0xe377c2};
	private Device device;
	private Color[] colors;

	@Override
	public void initialize (Device device) {
		this.device = device;
		colors = new Color[PALETTE.length];
		for (int i = 0; i < colors.length; i++)
			colors[i] = new Color (device, new RGB (PALETTE[i] >> 16, PALETTE[i] >> 8 & 0xff, PALETTE[i] & 0xff));
	}

	@Override
	public void dispose () {
		for (Color color : colors)
			color.dispose ();
		// After dispose, getNodeColor cannot be used until initialize runs again.
		colors = null;
	}

	@Override
	public void decorateEdge (GraphEdge current, List cells, boolean hasParent, boolean badChild, EdgeModifiers modifiers) {
	}

	@Override
	public Color getNodeColor (GraphNode node, NodeGroup nodes, boolean hasFocus) {
		// The group's color index wraps around the palette, e.g. index 10 with 8 colors picks 2. A
		// null group takes the first color.
		return colors[nodes != null ? nodes.getColorIndex () % colors.length : 0];
	}

	@Override
	public Color getLabelColor (GraphNode node, boolean selected) {
		// These system colors belong to the device, so dispose leaves them alone.
		return device.getSystemColor (SWT.COLOR_BLACK);
	}

	@Override
	public Color getTextColor (GraphNode node, boolean hasFocus, boolean selected) {
		return device.getSystemColor (selected && hasFocus ? SWT.COLOR_LIST_SELECTION_TEXT : SWT.COLOR_LIST_FOREGROUND);
	}

	@Override
	public Color getBackgroundColor (boolean selected) {
		return device.getSystemColor (selected ? SWT.COLOR_LIST_SELECTION : SWT.COLOR_LIST_BACKGROUND);
	}

	@Override
	public Color getLineColor () {
		return device.getSystemColor (SWT.COLOR_DARK_GRAY);
	}
}
