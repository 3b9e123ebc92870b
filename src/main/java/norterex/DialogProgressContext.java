package norterex;

/**
 * Shows background work in a preferences dialog: its status line, and OK off while busy.
 */
public final class DialogProgressContext implements ProgressContext {
	private final PreferencesDialogBase dialog;

	public DialogProgressContext (PreferencesDialogBase dialog) {
		this.dialog = dialog;
	}

	@Override
	public void setStatus (String text) {
		dialog.setStatus (text);
	}

	@Override
	public void setBusy (boolean busy) {
		dialog.setBusy (busy);
	}
}
