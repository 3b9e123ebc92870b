package norterex;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Removes the page's listener from the repository manager when the page's list goes.
 */
final class ManagerListenerRemover implements Listener {
	private final WelcomePage page;
	private final RepositoryManagerListener listener;

	ManagerListenerRemover(WelcomePage page, RepositoryManagerListener listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void handleEvent(Event event) {
		page.manager.removeListener(listener);
	}
}
