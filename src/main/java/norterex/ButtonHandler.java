package norterex;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * The Commit button: puts the focus back into the text and hands the message on.
 */
final class ButtonHandler implements Listener {
	private final CommitMessagePanel panel;
	private final StyledText widget;

	ButtonHandler (CommitMessagePanel panel, StyledText widget) {
		this.panel = panel;
		this.widget = widget;
	}

	@Override
	public void handleEvent (Event event) {
		widget.setFocus ();
		panel.handleChange (new Change (panel.getMessage ()));
	}
}
