/*
 * Loads bundled PNG images by name on first use and caches them for later calls; the HEAD icon and
 * the link and application getters all go through load.
 */
package norterex;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Images bundled under /norterex/icons, loaded once each.
 */
public final class Icons {
	/**
	 * Cache keyed by image name; nothing here removes or disposes its images.
	 */
	private static final Map<String, Image> images = new HashMap<String, Image> ();
	public static final com.miratra.color.gui.Icon HEAD = new com.miratra.color.gui.Icon () {
		@Override
		public void paint (org.eclipse.swt.graphics.GC gc, int x, int y) {
			gc.drawImage (getImage (), x, y);
		}

		@Override
		public Image getImage () {
			return load ("head");
		}
	};

	public static Image load (String name) {
		Image image = images.get (name);
		// On a miss the image is made on Display.getCurrent(), so a first load belongs on the UI
		// thread; a missing resource yields a null stream, which goes to Check.notNull.
		if (image == null) {
			try (InputStream stream = Check.notNull (Icons.class.getResourceAsStream ("/norterex/icons/" + name + ".png"))) {
				image = new Image (Display.getCurrent (), stream);
			} catch (IOException e) {
				// Read errors are rethrown as UnexpectedException.
				throw new UnexpectedException (e);
			}
			images.put (name, image);
		}
		return image;
	}

	public static Image getLinkIcon (boolean enabled) {
		return load (enabled ? "link" : "link-disabled");
	}

	public static Image getApplication () {
		return load ("application");
	}

	private Icons () {
	}
}
