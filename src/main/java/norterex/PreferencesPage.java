package norterex;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A page of the preferences dialog; its name is its label in the page tree.
 */
public interface PreferencesPage {
	String getName ();

	Control createControl (Composite parent);
}
