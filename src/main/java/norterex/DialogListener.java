package norterex;

/**
 * Told how a Dialog closed. dialogClosed is called once with the closing state and hands on to
 * the hooks: onClose and onClosed for every close, then onApply (whose default runs onRestart,
 * whose default runs execute) for OK, or onRemindLater for Cancel.
 */
public abstract class DialogListener {
	public static final int OK = 0;
	public static final int CANCEL = 1;
	public static final int CLOSED = -1;

	public void dialogClosed (int state) {
		onClose (state);
	}

	public void onClose (int returnCode) {
		onClosed (returnCode);
		if (returnCode == OK)
			onApply ();
		else if (returnCode == CANCEL)
			onRemindLater ();
	}

	public void onClosed (int result) {
	}

	protected void onApply () {
		onRestart ();
	}

	protected void onRestart () {
		execute ();
	}

	protected void execute () {
	}

	protected void onRemindLater () {
	}
}
