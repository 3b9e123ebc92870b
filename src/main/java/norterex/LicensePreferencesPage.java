/*
 * Shows this release's version and build, then the license state that load reads from the
 * settings.
 */
package norterex;

import java.text.DateFormat;

import org.eclipse.swt.widgets.Label;

/**
 * Shows this release and the licence; nothing here is edited.
 */
final class LicensePreferencesPage extends FieldsPage {
	private final License license;
	private Label licenseText;

	LicensePreferencesPage (License license) {
		super ("License");
		this.license = license;
	}

	@Override
	protected void createFields () {
		// The build is appended only when known, e.g. "(build 123)".
		hint (Product.getName () + " " + license.getVersion () + (license.getBuild () != null ? " (build " + license.getBuild () + ")" : ""), 500);
		// Stays empty until load fills it, so load needs createFields to have run.
		licenseText = (Label)hint ("", 500);
	}

	void load (LicenseSettings settings) {
		final LicenseInfo info = settings.getLicenseInfo ();
		String text = "Unlicensed";
		if (info.isLicensed ()) {
			final String name = info.getAttributes ().getRegisteredName ();
			// A license without a RegisteredName attribute still counts as licensed.
			text = "Licensed to " + (name != null ? name : "an unregistered user");
			if (info.getSupportEndDate () != null)
				text += "\nSupport until " + DateFormat.getDateInstance ().format (info.getSupportEndDate ());
		}
		licenseText.setText (text);
		// Relayout because the new text can change the label's height.
		licenseText.getParent ().layout ();
	}

	void save (LicenseSettings settings) {
	}
}
