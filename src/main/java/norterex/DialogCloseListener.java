package norterex;

class DialogCloseListener implements DialogListener {
  final DialogOpener owner;

  DialogCloseListener(DialogOpener owner) {
    this.owner = owner;
  }

  @Override
  public void onClosed(int result) {
    owner.owner.dialog = null;
  }

}
