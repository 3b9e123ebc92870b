package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * Tells of an internal error and where its report was saved; in full it also shows the report.
 */
public final class BugDialog extends Dialog {
	private BugDialog (String details, Session parent) {
		super (TYPE_ERROR, "Internal Error", "An internal error has occurred.", details, "Close", null, true, null, parent != null ? parent.getShell () : null);
	}

	public static BugDialog open (File zipFile, boolean full, Session parent) {
		String details = "Please send the report " + zipFile + " to the " + Product.getName () + " support.";
		if (full) {
			try (ZipFile zip = new ZipFile (zipFile)) {
				details += "\n\n" + new String (zip.getInputStream (zip.getEntry ("bug.txt")).readAllBytes (), StandardCharsets.UTF_8);
			} catch (IOException e) {
				details += "\n\nThe report can not be read: " + e.getMessage ();
			}
		}
		final BugDialog dialog = new BugDialog (details, parent);
		dialog.show ();
		return dialog;
	}

	public void close () {
		close (DialogListener.CLOSED);
	}

	public void addListener (DialogListener listener) {
		setListener (listener);
	}
}
