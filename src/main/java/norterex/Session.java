package norterex;

import org.eclipse.swt.widgets.Shell;

/**
 * A window the program shows its dialogs over.
 */
public interface Session {
	Shell getShell ();
}
