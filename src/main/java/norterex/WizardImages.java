package norterex;

import org.eclipse.swt.graphics.Image;

/**
 * The images beside the titles of wizard pages.
 */
final class WizardImages {
	static Image getWelcome() {
		return Icons.load("welcome");
	}

	private WizardImages() {
	}
}
