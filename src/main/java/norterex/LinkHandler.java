package norterex;

/**
 * Opens a clicked link's address in the browser.
 */
public class LinkHandler {
	public void open (String url) {
		Browser.open (url);
	}
}
