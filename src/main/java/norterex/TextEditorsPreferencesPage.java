/*
 * Shows a hint with the title, a tab-width spinner and, when asked for, a line-numbers check box.
 * load copies TextEditorSettings into these widgets and save copies them back. createFields must
 * run first, since load and save use the widgets it makes.
 */
package norterex;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Spinner;

/**
 * How the built-in text editors show text (TextEditorSettings).
 */
final class TextEditorsPreferencesPage extends FieldsPage {
	private final String title;
	private final boolean lineNumbersOption;
	private Spinner tabWidth;
	private Button lineNumbers;

	/**
	 * Without the line numbers option the page leaves that setting as it is.
	 */
	TextEditorsPreferencesPage (String title, boolean lineNumbersOption, Session session) {
		super ("Editors");
		this.title = title;
		this.lineNumbersOption = lineNumbersOption;
	}

	@Override
	protected void createFields () {
		hint (title, 500);
		tabWidth = number ("Tab width:", 1, 16);
		if (lineNumbersOption)
			lineNumbers = check ("Show line numbers");
	}

	void load (TextEditorSettings settings) {
		tabWidth.setSelection (settings.getTabWidth ());
		// lineNumbers stays null when the option was left out, so the setting is neither shown nor
		// changed.
		if (lineNumbers != null)
			lineNumbers.setSelection (settings.isLineNumbers ());
	}

	void save (TextEditorSettings settings) {
		settings.setTabWidth (tabWidth.getSelection ());
		if (lineNumbers != null)
			settings.setLineNumbers (lineNumbers.getSelection ());
	}
}
