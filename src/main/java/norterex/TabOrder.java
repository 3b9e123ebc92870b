/*
 * Collects controls and, on apply, sets their parent's tab list to them, followed by its remaining
 * children in child order.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Controls of one parent first in its tab order, in the order added.
 */
final class TabOrder {
	private final List<Control> controls = new ArrayList<Control>();

	static TabOrder create() {
		return new TabOrder();
	}

	void add(Control control) {
		controls.add(control);
	}

	void apply() {
		// Only the first control's parent is used, so apply needs at least one control added.
		final Composite parent = controls.get(0).getParent();
		final List<Control> order = new ArrayList<Control>(controls);
		for (Control child : parent.getChildren()) {
			if (!order.contains(child))
				order.add(child);
		}
		parent.setTabList(order.toArray(new Control[0]));
	}
}
