/*
 * A thing that hooks itself onto an SWT control through attach.
 */
package norterex;

import org.eclipse.swt.widgets.Control;

public interface Binding {
	void attach (Control control);
}
