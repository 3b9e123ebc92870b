/*
 * A row part that appends the word Head only for the head item.
 */
package norterex;

import com.miratra.color.gui.TextSink;

/**
 * Marks the head branch.
 */
final class HeadPart implements RowPart {
	@Override
	public void renderPart (BranchListItem item, TextSink sink) {
		if (item.isHead ())
			sink.append ("Head");
	}
}
