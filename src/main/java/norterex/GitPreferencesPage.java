/*
 * Builds the Git preferences page. createFields shows, as a colored hint, which Git executable is
 * in use or why none could be checked, then adds a pull-rebase check box. load and save copy that
 * box from and to GitSettings, so they need createFields to have run first.
 */
package norterex;

import java.io.File;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;

/**
 * Git options (GitSettings), below the version of the Git executable in use.
 */
final class GitPreferencesPage extends FieldsPage {
	private final ForegroundRenderer renderer;
	private final ApplicationSettings settings;
	private final Session session;
	private Button pullRebase;

	GitPreferencesPage (ForegroundRenderer renderer, ApplicationSettings settings, Session session) {
		super ("Git");
		this.renderer = renderer;
		this.settings = settings;
		this.session = session;
	}

	@Override
	protected void createFields () {
		// Null when no Git executable is set.
		final File git = settings.getGitExecutableSetting ().getExecutable ();
		String version;
		try {
			// A failed check shows the exception's message in place of the version text.
			version = git != null ? "In use: " + ExecutableVerifier.verifyGit (git, null, session) : "No Git executable is set.";
		} catch (GitException e) {
			version = e.getMessage ();
		}
		final Control label = hint (version, 500);
		// The renderer picks the hint's text color for this label.
		label.setForeground (renderer.colorFor (label));
		pullRebase = check ("Pull with rebase instead of merge");
	}

	/**
	 * pullRebase stays null until createFields has run.
	 */
	void load (GitSettings git) {
		pullRebase.setSelection (git.isPullRebase ());
	}

	void save (GitSettings git) {
		git.setPullRebase (pullRebase.getSelection ());
	}
}
