/*
 * Selects the reopen option whenever the control it is attached to receives an event, such as
 * focus.
 */
package norterex;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ReopenEventListener implements Listener {
	final WelcomePage page;

	ReopenEventListener(WelcomePage page) {
		this.page = page;
	}

	@Override
	public void handleEvent(Event event) {
		page.reopenButton.select();
	}
}
