package norterex;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Shows a validation error and puts the focus on its control, first bringing forward the page
 * (of a StackLayout) that holds it.
 */
public final class ValidationErrors {
	public static void show (ValidationException exception, Session session) {
		final Control control = exception.getControl ();
		if (control != null && !control.isDisposed ()) {
			for (Control child = control; child.getParent () != null; child = child.getParent ()) {
				final Composite parent = child.getParent ();
				if (parent.getLayout () instanceof StackLayout && ((StackLayout)parent.getLayout ()).topControl != child) {
					((StackLayout)parent.getLayout ()).topControl = child;
					parent.layout ();
				}
			}
			control.setFocus ();
		}
		if (exception.getMessage () != null)
			MessageDialogs.showError (session.getShell ().getText (), exception.getMessage (), exception.getDetails (), false, session);
	}

	private ValidationErrors () {
	}
}
