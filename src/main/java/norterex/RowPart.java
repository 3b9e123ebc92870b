package norterex;

import com.miratra.color.gui.TextSink;

/**
 * One part of a branch row's details.
 */
public interface RowPart {
	void renderPart (BranchListItem item, TextSink sink);
}
