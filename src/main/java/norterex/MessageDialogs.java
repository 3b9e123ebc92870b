/*
 * Opens message dialogs: each public method picks a dialog type and hands its arguments to one
 * private builder, which shows the dialog and then returns it.
 */
package norterex;

/**
 * Message dialogs with one OK button, shown over the session's window.
 */
public final class MessageDialogs {
	/**
	 * Same as showInformation, since both build an information dialog.
	 */
	public static Dialog show (String title, String message, String details, boolean resizable, Session session) {
		return open (Dialog.TYPE_INFORMATION, title, message, details, resizable, session);
	}

	public static Dialog showInformation (String title, String message, String details, boolean resizable, Session session) {
		return open (Dialog.TYPE_INFORMATION, title, message, details, resizable, session);
	}

	public static Dialog showWarning (String title, String message, String details, boolean resizable, Session session) {
		return open (Dialog.TYPE_WARNING, title, message, details, resizable, session);
	}

	public static Dialog showError (String title, String message, String details, boolean resizable, Session session) {
		return open (Dialog.TYPE_ERROR, title, message, details, resizable, session);
	}

	/**
	 * With a null session the last constructor argument is null, so the dialog gets no parent
	 * shell; the button text is always OK.
	 */
	private static Dialog open (int type, String title, String message, String details, boolean resizable, Session session) {
		final Dialog dialog = new Dialog (type, title, message, details, "OK", null, resizable, null, session != null ? session.getShell () : null);
		dialog.show ();
		return dialog;
	}

	private MessageDialogs () {
	}
}
