package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public final class Colors {
	/**
	 * The color of things not yet known, such as a repository whose status is being computed.
	 */
	public static Color getDefaultColor() {
		return Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
	}

	private Colors() {
	}
}
