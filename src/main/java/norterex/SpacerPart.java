package norterex;

import com.miratra.color.gui.TextSink;

/**
 * A gap closing the details.
 */
final class SpacerPart implements RowPart {
	@Override
	public void renderPart (BranchListItem item, TextSink sink) {
		sink.addGap (1);
	}
}
