package norterex;

import java.util.ArrayList;
import java.util.List;

import com.miratra.color.gui.ChangeListener;

/**
 * The repository selected in the directories view; listeners are told in the order added.
 */
final class SelectionModel {
	private final List<ChangeListener<SelectionEvent>> listeners = new ArrayList<> ();

	void addListener (ChangeListener<SelectionEvent> listener) {
		listeners.add (listener);
	}

	void select (Repository repository) {
		for (ChangeListener<SelectionEvent> listener : listeners)
			listener.onChange (new SelectionEvent (repository));
	}
}
