package norterex;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

import com.miratra.color.gui.Icon;

/**
 * An image of 16x16 icons in rows and columns, loaded with Icons.load.
 */
public final class IconSheet {
	private static final int SIZE = 16;
	private final String name;

	IconSheet(String name) {
		this.name = name;
	}

	public Icon getIcon(final int row, final int column) {
		return new Icon() {
			@Override
			public void paint(GC gc, int x, int y) {
				final Image image = Icons.load(name);
				gc.drawImage(image, column * SIZE, row * SIZE, SIZE, SIZE, x, y, SIZE, SIZE);
			}
		};
	}
}
