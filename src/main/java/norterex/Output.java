package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.miratra.color.gui.ThemeColors;

/**
 * The "output" view: what the tools print, line by line. It keeps the text when the layout
 * changes.
 */
public final class Output {
	private final StringBuilder text = new StringBuilder();
	private Text control;

	void createControl(Composite parent) {
		control = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		control.setText(text.toString());
	}

	/**
	 * Callable from any thread; the line shows on the UI thread.
	 */
	public void println(String line) {
		ThemeColors.asyncExec(() -> {
			text.append(line).append('\n');
			if (control != null && !control.isDisposed())
				control.append(line + "\n");
		});
	}
}
