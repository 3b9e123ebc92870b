package norterex;

import java.util.Collection;

/**
 * The selected rows of a table of entries.
 */
public interface EntrySelection {
	Collection getEntries();

	boolean hasEntries();

	Collection getRevisions();

	/**
	 * The single selected entry, else null.
	 */
	TimedItem getSelectedEntry();
}
