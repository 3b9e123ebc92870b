package norterex;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A wizard page whose step (a BoundCheckPanel) holds a header and a framed single-select list.
 */
abstract class CheckPage extends WizardPage {
	Control header;
	RepositoryList list;

	protected CheckPage(int style, String title, String description, Session session) {
		super(style, title, description, null, session);
	}

	/**
	 * Creates the list (setting list) and gives its control.
	 */
	protected abstract Control createList(Composite parent);
}
