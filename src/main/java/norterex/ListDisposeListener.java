package norterex;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Lets go of the page's list and header when the list goes.
 */
final class ListDisposeListener implements Listener {
	private final BoundCheckPanel panel;

	ListDisposeListener(BoundCheckPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleEvent(Event event) {
		panel.page.list = null;
		panel.page.header = null;
	}
}
