package norterex;

/**
 * Shows a failed operation's message and details in an error dialog.
 */
public final class ErrorDialogs {
	public static Dialog show (GitException error, boolean resizable, Session session) {
		return MessageDialogs.showError ("Error", error.getMessage (), TextUtils.join (error.getDetails ()), resizable, session);
	}

	private ErrorDialogs () {
	}
}
