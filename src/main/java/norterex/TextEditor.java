/*
 * Builds a label and a StyledText inside a fill-layout composite on the parent, and wraps the
 * widget's text, listeners and settings. While the lineNumbers flag is on, a line style listener
 * gives each line a numbered bullet. applySettings, or initialize with the current application
 * data, sets that flag and the tab width. The change listeners all hang off the widget's Modify
 * event, and refresh fires it by hand.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.Bullet;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;

import com.miratra.color.gui.Sizing;

/**
 * A titled text editor: label, text widget and the control around it that is laid out (measured
 * at the width, if given).
 */
public final class TextEditor implements ValidationContext {
	private final Label label;
	private final Composite control;
	private final StyledText widget;
	private boolean lineNumbers;

	public TextEditor (String title, boolean multiLine, Composite parent) {
		this (title, multiLine, SWT.DEFAULT, parent);
	}

	public TextEditor (String title, boolean multiLine, int width, Composite parent) {
		label = new Label (parent, SWT.NONE);
		label.setText (title);
		control = new Composite (parent, SWT.NONE);
		control.setLayout (new FillLayout ());
		// SWT.DEFAULT means no fixed width; any other value is stored as "width" data on the
		// control.
		if (width != SWT.DEFAULT)
			control.setData ("width", width);
		// Multi-line editors wrap and scroll vertically; single-line ones do neither.
		widget = new StyledText (control, SWT.BORDER | (multiLine ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.SINGLE));
		// Line numbers are numbered bullets in the left margin, painted again on each change.
		widget.addLineStyleListener (e -> {
			if (lineNumbers) {
				final StyleRange style = new StyleRange ();
				// The margin grows with the digits of the line count, 8 pixels a digit plus 8: 120
				// lines give 3 digits and a 32-pixel margin.
				style.metrics = new GlyphMetrics (0, 0, 8 * String.valueOf (widget.getLineCount ()).length () + 8);
				e.bullet = new Bullet (ST.BULLET_NUMBER, style);
				e.bulletIndex = widget.getLineAtOffset (e.lineOffset);
			}
		});
		// Adding or removing a line can shift every later number and widen the margin, so the
		// whole widget is repainted.
		widget.addListener (SWT.Modify, e -> {
			if (lineNumbers)
				widget.redraw ();
		});
	}

	public Label getLabel () {
		return label;
	}

	public Composite getControl () {
		return control;
	}

	public StyledText getWidget () {
		return widget;
	}

	public String getText () {
		return widget.getText ();
	}

	public String getCurrentText () {
		return widget.getText ();
	}

	public void setText (String text) {
		// A null text clears the widget, since an empty string is set instead.
		widget.setText (text != null ? text : "");
	}

	/**
	 * The text, or null when it is blank.
	 */
	public String getMessage () {
		// Blank counts white space only, so a message of spaces and newlines is none.
		return getText ().isBlank () ? null : getText ();
	}

	/**
	 * Puts the caret back at the start; the text stays.
	 */
	public void reset () {
		widget.setSelection (0);
	}

	public void setEnabled (boolean enabled) {
		widget.setEnabled (enabled);
	}

	public void setTemplate (Template template) {
		// Only an empty editor takes the template, so typed text is never replaced.
		if (getText ().isEmpty ())
			setText (template.text ());
	}

	public void bind (Binding binding) {
		binding.attach (widget);
	}

	public void addListener (ChangeListener listener) {
		widget.addListener (SWT.Modify, e -> listener.onChange (this));
	}

	public void addTextChangeListener (TextChangeListener listener) {
		widget.addListener (SWT.Modify, e -> listener.textChanged (new TextChangeEvent (getText ())));
	}

	public void setPreferredSize (Point size) {
		Sizing.setPreferredSize (control, size);
	}

	/**
	 * Applies the saved settings of the Editors preferences.
	 */
	public void initialize () {
		applySettings (ApplicationData.getCurrent ().getTextEditorSettings ());
	}

	public void applySettings (TextEditorSettings settings) {
		widget.setTabs (settings.getTabWidth ());
		// The flag is set before the redraw so the line style listener paints with the new value.
		lineNumbers = settings.isLineNumbers ();
		widget.redraw ();
	}

	public void refresh () {
		// Fires Modify with an empty event, so every Modify listener, the line-number repaint
		// included, runs without a text change.
		widget.notifyListeners (SWT.Modify, new Event ());
	}
}
