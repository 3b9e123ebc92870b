/*
 * Builds a page panel laid out by a three-column GridBuilder (label, gap, stretching field), then
 * calls the subclass's createFields. That method adds controls through check, text, number and
 * hint. Each helper creates its control on the panel and passes it to add, which puts a spacer
 * before every row but the first and places the control beside its label or across the page. lines
 * and setLines move a list of strings to and from a multi-line text.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

import com.miratra.color.gui.Labels;
import com.miratra.color.gui.Panels;
import com.miratra.color.gui.ThemeColors;

/**
 * A preferences page of fields one below the other, a label left of each; createFields adds them.
 */
abstract class FieldsPage implements PreferencesPage {
	private final String name;
	protected Composite panel;
	private GridBuilder grid;

	protected FieldsPage (String name) {
		this.name = name;
	}

	@Override
	public String getName () {
		return name;
	}

	@Override
	public Control createControl (Composite parent) {
		panel = Panels.createPanel (parent);
		grid = GridBuilder.create (panel);
		grid.addColumn ();
		grid.addGapColumn ();
		grid.addFillColumn ();
		createFields ();
		return panel;
	}

	protected abstract void createFields ();

	protected final Button check (String text) {
		final Button button = new Button (panel, SWT.CHECK);
		button.setText (text);
		return add (null, button);
	}

	protected final Text text (String label, int style) {
		final Text text = new Text (panel, SWT.BORDER | style);
		// Multi-line fields carry 90 as widget data under the key "height".
		if ((style & SWT.MULTI) != 0)
			text.setData ("height", 90);
		return add (label, text);
	}

	protected final Spinner number (String label, int min, int max) {
		final Spinner spinner = new Spinner (panel, SWT.BORDER);
		// The spinner starts at min, shows no decimal digits, steps by 1 and pages by 10.
		spinner.setValues (min, min, max, 0, 1, 10);
		return add (label, spinner);
	}

	protected final Control hint (String text, int width) {
		final Control hint = Labels.createLabel (text, ThemeColors.current ().getFont (), width, panel);
		hint.setForeground (ThemeColors.current ().getHintColor ());
		return add (null, hint);
	}

	/**
	 * The control goes right of its label, or across the page without one.
	 */
	protected final <T extends Control> T add (String label, T control) {
		// Spacers go only between rows, so the first field sits at the top of the page.
		if (grid.getRow () > 0)
			grid.addSpacer ();
		final int row = grid.getRow ();
		if (label != null) {
			final Label text = new Label (panel, SWT.NONE);
			text.setText (label);
			// The label is created after the control, so moving it above puts the label first in
			// the panel's child order.
			text.moveAbove (control);
			grid.add (text, row, 0);
		}
		// With a label the control takes column 2 alone; without one it spans all three columns
		// from column 0.
		grid.add (control, row, label != null ? 2 : 0, 1, label != null ? 1 : 3, false, false, !(control instanceof Spinner), false);
		return control;
	}

	/**
	 * The non-empty lines of a text.
	 */
	static List<Object> lines (Text text) {
		final List<Object> lines = new ArrayList<Object> ();
		// \R matches any line break, including \r\n, and each line is trimmed and kept only when
		// it is not blank.
		for (String line : text.getText ().split ("\\R")) {
			if (!line.trim ().isEmpty ())
				lines.add (line.trim ());
		}
		return lines;
	}

	static void setLines (Text text, List<?> lines) {
		final StringBuilder result = new StringBuilder ();
		// Each line ends with a newline, so passing the result of lines to setLines gives back the
		// same trimmed, non-empty lines.
		for (Object line : lines)
			result.append (line).append ('\n');
		text.setText (result.toString ());
	}
}
