package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public final class CheckBox extends Button {
	public CheckBox (String text, Composite parent) {
		super (parent, SWT.CHECK);
		setText (text);
	}

	public boolean isSelected () {
		return getSelection ();
	}

	public void setSelected (boolean selected) {
		setSelection (selected);
	}

	@Override
	protected void checkSubclass () {
		// a check button with the selection under the names the pages use
	}
}
