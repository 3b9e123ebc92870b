package norterex;

import com.miratra.color.gui.RgbColor;

/**
 * The label of a tag.
 */
final class TagItem extends ColoredItem {
	TagItem (GitRef ref, String text, GraphRow row, RowPaintContext context) {
		super (row, ref, text, RgbColor.paleYellow);
	}
}
