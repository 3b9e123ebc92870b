package norterex;

import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.ThemeColors;

/**
 * The program's windows, asked for from any thread.
 */
final class Shells {
	/**
	 * The active window, null if none is.
	 */
	static Shell getActiveShell() {
		return ThemeColors.invokeAndGet(() -> ThemeColors.current().getShell());
	}

	private Shells() {
	}
}
