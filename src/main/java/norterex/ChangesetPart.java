/*
 * Writes the changeset part of a branch row: the Changeset label, then the short name from the
 * branch's info.
 */
package norterex;

import com.miratra.color.gui.LabelWriter;
import com.miratra.color.gui.TextSink;

/**
 * The changeset a branch points to.
 */
final class ChangesetPart implements RowPart {
	@Override
	public void renderPart (BranchListItem item, TextSink sink) {
		LabelWriter.write ("Changeset", sink);
		sink.append (" " + item.getInfo ().getShortName ());
	}
}
