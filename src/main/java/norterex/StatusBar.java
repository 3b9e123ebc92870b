/*
 * Keeps per-key texts, tooltips and busy flags under the object's lock, and after each change
 * posts a snapshot to the widgets through the display's asyncExec, so callers on any thread only
 * touch the maps. Texts are joined with three spaces in insertion order and tooltips with
 * newlines, and the busy bar shows while any key is busy. As a ProgressFactory it hands out
 * StatusSinks that write under their title as key.
 */
package norterex;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * The main window's status bar: a busy indicator and a line of texts with their tooltips, each
 * set under its owner's key (null removes it). May be called from any thread.
 */
public class StatusBar extends Composite implements ProgressFactory {
	private final Display display;
	/**
	 * LinkedHashMap keeps first-set order, and replacing a key's text keeps its place in the line.
	 */
	private final Map<Object, String> texts = new LinkedHashMap<Object, String> ();
	private final Map<Object, String> toolTips = new LinkedHashMap<Object, String> ();
	/**
	 * A set, so marking one key busy twice needs only one call to clear it.
	 */
	private final Set<Object> busy = new HashSet<Object> ();
	private final ProgressBar busyBar;
	private final Label label;

	public StatusBar (Composite parent) {
		super (parent, SWT.NONE);
		display = parent.getDisplay ();
		setLayout (new GridLayout (2, false));
		busyBar = new ProgressBar (this, SWT.INDETERMINATE);
		busyBar.setLayoutData (new GridData (80, SWT.DEFAULT));
		label = new Label (this, SWT.NONE);
		label.setLayoutData (new GridData (SWT.FILL, SWT.CENTER, true, false));
		refresh ();
	}

	public synchronized void setBusy (boolean isBusy, Object key) {
		if (isBusy)
			busy.add (key);
		else
			busy.remove (key);
		refresh ();
	}

	public void setText (String text, Object key) {
		put (texts, key, text);
	}

	public void setToolTip (String text, Object key) {
		put (toolTips, key, text);
	}

	private synchronized void put (Map<Object, String> map, Object key, String value) {
		if (value == null)
			map.remove (key);
		else
			map.put (key, value);
		refresh ();
	}

	private synchronized void refresh () {
		// Values are read under the lock, so the posted runnable sees a fixed snapshot rather than
		// the live maps.
		final boolean isBusy = !busy.isEmpty ();
		final String text = String.join ("   ", texts.values ());
		// Null rather than an empty string clears the tooltip when no key has one.
		final String toolTip = toolTips.isEmpty () ? null : String.join ("\n", toolTips.values ());
		display.asyncExec (() -> {
			// The bar may have been disposed before the queued update runs.
			if (isDisposed ())
				return;
			busyBar.setVisible (isBusy);
			label.setText (text);
			label.setToolTipText (toolTip);
		});
	}

	/**
	 * Shows a job's progress as "title (NN%)", its messages as "title: message".
	 */
	@Override
	public StatusSink create (String title) {
		return new StatusSink () {
			@Override
			public void setMessage (String message) {
				setText (message != null ? title + ": " + message : null, title);
			}

			@Override
			public void setProgress (long done, long total) {
				// Integer percent: for example, done 3 of total 8 gives 300 / 8 = 37%, and a total
				// of zero or less shows 0% instead of dividing.
				setText (title + " (" + (total > 0 ? done * 100 / total : 0) + "%)", title);
			}
		};
	}
}
