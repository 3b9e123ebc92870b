/*
 * A preference page with one number field for the maximum cache size in megabytes. load copies the
 * option into the spinner and save copies it back.
 */
package norterex;

import org.eclipse.swt.widgets.Spinner;

/**
 * How large the repository caches may grow (CacheOptions).
 */
final class CachePreferencesPage extends FieldsPage {
	private Spinner maxSize;

	CachePreferencesPage (Session session) {
		super ("Cache");
	}

	@Override
	protected void createFields () {
		// Accepts 1 to 100000; load and save need this to have run, since they use maxSize.
		maxSize = number ("Maximum cache size (MB):", 1, 100000);
	}

	void load (CacheOptions options) {
		maxSize.setSelection (options.getMaxSize ());
	}

	void save (CacheOptions options) {
		options.setMaxSize (maxSize.getSelection ());
	}
}
