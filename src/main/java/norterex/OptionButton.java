package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import com.miratra.color.gui.ButtonGroup;

/**
 * A radio button of a group; select selects it as a click does, telling its listeners.
 */
final class OptionButton extends Button {
	private final ButtonGroup group;

	OptionButton(String text, ButtonGroup group, Composite parent) {
		super(parent, SWT.RADIO);
		this.group = group;
		setText(text);
		group.add(this);
	}

	boolean isSelected() {
		return getSelection();
	}

	void select() {
		group.select(this);
		notifyListeners(SWT.Selection, null);
	}

	void addTo(TabOrder order) {
		order.add(this);
	}

	@Override
	protected void checkSubclass() {
	}
}
