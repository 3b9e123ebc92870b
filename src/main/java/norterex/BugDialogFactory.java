package norterex;

import java.io.File;

/**
 * Opens the dialog for a saved bug report (BugDialog::open).
 */
public interface BugDialogFactory {
	BugDialog open (File zipFile, boolean full, Session parent);
}
