package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * Tells a listener of each change of a control, with the context to validate it in.
 */
final class ChangeBinder {
	private final ValidationContext context;

	ChangeBinder(ValidationContext context) {
		this.context = context;
	}

	void bind(Control control, ChangeListener listener) {
		control.addListener(SWT.Selection, e -> listener.onChange(context));
		control.addListener(SWT.Modify, e -> listener.onChange(context));
	}
}
