/*
 * Handles the list's default action: it selects the reopen option first, and refreshes the buttons
 * once that option is already selected.
 */
package norterex;

class ReopenActionHandler implements DefaultActionHandler {
	final WelcomePage page;

	ReopenActionHandler(WelcomePage page) {
		this.page = page;
	}

	@Override
	public void performDefaultAction() {
		if (page.reopenButton.isSelected()) {
			page.updateButtons();
		} else {
			page.reopenButton.select();
		}
	}
}
