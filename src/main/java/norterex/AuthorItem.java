package norterex;

import com.miratra.color.gui.RgbColor;

/**
 * The label of an author, colored by the email address.
 */
final class AuthorItem extends ColoredItem {
	AuthorItem (String name, String email, GraphRow row, RowPaintContext context) {
		super (row, email, name, new RgbColor (0xc0c0c0 | String.valueOf (email).hashCode () & 0x3f3f3f));
	}
}
