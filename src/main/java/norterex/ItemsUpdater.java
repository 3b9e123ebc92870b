/*
 * Runnable that delivers loaded branch and tag data to the browser's view, setting the data before
 * clearing the loading flag; a disposed view is left untouched.
 */
package norterex;

class ItemsUpdater implements Runnable {

	final BrowserData result;
	final HgTagBranchBrowser owner;

	ItemsUpdater(HgTagBranchBrowser browser, BrowserData data) {
		owner = browser;
		result = data;
	}

	@Override
	public void run() {
		if ( owner.view.isDisposed () ) {
			return;
		}
		else {
			owner.view.setData( owner.repository, result );
			owner.view.setLoading( false );
		}
	}

}
