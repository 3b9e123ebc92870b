/*
 * Clears the reporter's open-dialog reference when the bug dialog closes, so the next report opens
 * a new one.
 */
package norterex;

class DialogCloseListener extends DialogListener {
  final DialogOpener owner;

  DialogCloseListener(DialogOpener owner) {
    this.owner = owner;
  }

  @Override
  public void onClosed(int result) {
    owner.owner.dialog = null;
  }

}
