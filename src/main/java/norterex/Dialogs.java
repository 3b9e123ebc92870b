package norterex;

import java.util.concurrent.CompletableFuture;

import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.ThemeColors;

/**
 * Dialogs over a window (the session's when it is null), opened on the UI thread from any thread.
 */
final class Dialogs {
	/**
	 * Asks with the OK button okText and Cancel; called off the UI thread, it waits for the answer.
	 * True for OK.
	 */
	static boolean confirm(Shell shell, String message, String details, String okText, boolean resizable, Session session) {
		final CompletableFuture<Boolean> answer = new CompletableFuture<Boolean>();
		ThemeColors.runOnUiThread(() -> new Dialog(Dialog.TYPE_QUESTION, Product.getName(), message, details, okText, "Cancel", resizable, null, parent(shell, session)).open(new DialogListener() {
			@Override
			public void onClosed(int result) {
				answer.complete(result == DialogListener.OK);
			}
		}), false);
		return answer.join();
	}

	static void showWarning(Shell shell, String message, String details, boolean resizable, Session session) {
		ThemeColors.runOnUiThread(() -> new Dialog(Dialog.TYPE_WARNING, Product.getName(), message, details, "OK", null, resizable, null, parent(shell, session)).show(), false);
	}

	private static Shell parent(Shell shell, Session session) {
		return shell != null && !shell.isDisposed() ? shell : session.getShell();
	}

	private Dialogs() {
	}
}
