/*
 * Edits the Git user name and e-mail on a preferences page; createFields must run before load or
 * save, which read and write the user.name and user.email keys.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

/**
 * The name and e-mail address that commits carry, from the Git configuration.
 */
final class RepositoryPreferencesPage extends FieldsPage {
	private final int width;
	private Text name;
	private Text email;

	RepositoryPreferencesPage (int width, WindowOwner owner, Session session) {
		super ("Repository");
		this.width = width;
	}

	@Override
	protected void createFields () {
		hint ("Commits carry this name and e-mail address (user.name and user.email of the Git configuration).", width);
		name = text ("Name:", SWT.SINGLE);
		email = text ("E-mail:", SWT.SINGLE);
	}

	void load (RepositoryConfig config) {
		name.setText (config.get ("user", "name"));
		email.setText (config.get ("user", "email"));
	}

	/**
	 * Values are trimmed before writing, so surrounding spaces never reach the configuration.
	 */
	void save (RepositoryConfig config) {
		config.set ("user", "name", name.getText ().trim ());
		config.set ("user", "email", email.getText ().trim ());
	}
}
