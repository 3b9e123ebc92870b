package norterex;

import org.eclipse.swt.custom.CaretEvent;
import org.eclipse.swt.custom.CaretListener;
import org.eclipse.swt.custom.StyledText;

/**
 * Keeps the caret of the commit message in view once the change that moved it is done.
 */
final class CaretHandler implements CaretListener {
	CaretHandler (CommitMessagePanel panel) {
	}

	@Override
	public void caretMoved (CaretEvent event) {
		final StyledText widget = (StyledText)event.widget;
		widget.getDisplay ().asyncExec (() -> {
			if (!widget.isDisposed ())
				widget.showSelection ();
		});
	}
}
