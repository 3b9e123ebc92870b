/*
 * A preferences page with one multi-line field. load and save copy its lines to and from the
 * options' alias list.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

/**
 * Short names for paths, one "alias=path" a line.
 */
final class AliasPreferencesPage extends FieldsPage {
	private Text aliases;

	AliasPreferencesPage () {
		super ("Alias");
	}

	@Override
	protected void createFields () {
		hint ("A path that starts with one of these paths is shown with the alias instead, e.g. work=/home/me/work.", 500);
		aliases = text ("Aliases:", SWT.MULTI | SWT.V_SCROLL);
	}

	void load (GeneralOptions options) {
		setLines (aliases, options.getAliases ());
	}

	void save (GeneralOptions options) {
		// Clearing first makes the saved list exactly the field's lines, so deleted lines do not
		// stay behind.
		options.getAliases ().clear ();
		options.getAliases ().addAll (lines (aliases));
	}
}
