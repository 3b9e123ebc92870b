/*
 * UI-thread task that shows the bug dialog for a saved report zip, or closes the dialog already
 * open instead of opening another.
 */
package norterex;

import java.io.File;

class DialogOpener implements Runnable {
  final BugDialogFactory dialogFactory;
  final File file;
  final Session parent;
  final BugReporter owner;

  DialogOpener(BugReporter owner, BugDialogFactory dialogFactory, File file, Session parent) {
    this.owner = owner;
    this.dialogFactory = dialogFactory;
    this.file = file;
    this.parent = parent;
  }

  @Override
  public void run() {
    if (owner.dialog != null) {
      owner.dialog.close();
    }
    else {
      owner.dialogCount++;
      // A limit of 0 means no limit; otherwise, e.g. with limit 3, the fourth dialog gets false.
      final BugDialog dialog = dialogFactory.open(file, BugReporter.maxDialogsToShow == 0 || owner.dialogCount <= BugReporter.maxDialogsToShow, parent);
      owner.dialog = dialog;

      dialog.addListener(new DialogCloseListener(this));
    }
  }

}
