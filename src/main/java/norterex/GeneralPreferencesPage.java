package norterex;

import org.eclipse.swt.widgets.Button;

/**
 * What happens at the start and when a repository closes (GeneralSettings).
 */
final class GeneralPreferencesPage extends FieldsPage {
	private Button reopen;
	private Button unpushedWarning;

	GeneralPreferencesPage () {
		super ("General");
	}

	@Override
	protected void createFields () {
		reopen = check ("Reopen the last used repositories on start");
		unpushedWarning = check ("Warn when closing a repository with unpushed changes");
	}

	/**
	 * The options' parts have pages of their own.
	 */
	void load (GeneralOptions options, GeneralSettings settings) {
		reopen.setSelection (settings.isReopenLastUsedRepositories ());
		unpushedWarning.setSelection (settings.isShowWarningUnpushedChanges ());
	}

	void save (GeneralOptions options, GeneralSettings settings) {
		settings.setReopenLastUsedRepositories (reopen.getSelection ());
		settings.setShowWarningUnpushedChanges (unpushedWarning.getSelection ());
	}
}
