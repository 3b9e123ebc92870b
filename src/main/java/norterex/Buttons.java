/*
 * Creates the push button labelled Commit in the given parent and routes its selection events to
 * the given handler.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

final class Buttons {
	static Button createButton (ButtonHandler handler, Composite parent) {
		final Button button = new Button (parent, SWT.PUSH);
		button.setText ("Commit");
		button.addListener (SWT.Selection, handler);
		return button;
	}
}
