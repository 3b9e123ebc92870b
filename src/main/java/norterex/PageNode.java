package norterex;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A page in the preferences dialog's tree, with its control.
 */
public final class PageNode {
	final PreferencesPage page;
	final TreeItem item;
	final Control control;

	PageNode (PreferencesPage page, TreeItem item, Control control) {
		this.page = page;
		this.item = item;
		this.control = control;
	}
}
