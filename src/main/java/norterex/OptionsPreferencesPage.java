/*
 * A preference page with one checkbox, asking before a tool runs, copied from and to MiscOptions
 * by load and save. createFields must run before load or save, since both use the checkbox it
 * creates.
 */
package norterex;

import org.eclipse.swt.widgets.Button;

/**
 * Options of the tools (MiscOptions).
 */
final class OptionsPreferencesPage extends FieldsPage {
	private final int width;
	private final boolean showHint;
	private Button confirmRun;

	OptionsPreferencesPage (int width, boolean showHint, Session session) {
		super ("Options");
		this.width = width;
		this.showHint = showHint;
	}

	@Override
	protected void createFields () {
		if (showHint)
			hint ("Tools run on the selected files or repository; the Tools page defines them.", width);
		confirmRun = check ("Ask before running a tool");
	}

	void load (MiscOptions options) {
		confirmRun.setSelection (options.isConfirmToolRun ());
	}

	void save (MiscOptions options) {
		options.setConfirmToolRun (confirmRun.getSelection ());
	}
}
