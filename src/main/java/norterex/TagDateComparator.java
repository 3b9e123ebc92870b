/*
 * Orders TagListItems by tag timestamp for sorted insertion in HgTagBranchBrowser.
 */
package norterex;

import java.util.Comparator;

class TagDateComparator implements Comparator {

	final HgTagBranchBrowser owner;

	TagDateComparator(HgTagBranchBrowser browser) {
		owner = browser;
	}

	// newest first
	public int compareNodes(TagListItem item1, TagListItem item2) {
		// The result of Names.compareDates is negated, reversing its order.
		return -Names.compareDates(item1.getTag().getTimestamp(), item2.getTag().getTimestamp());
	}

	@Override
	public int compare(Object first, Object second) {
		// Both arguments must be TagListItems, or the cast throws ClassCastException.
		return compareNodes((TagListItem) first, (TagListItem) second);
	}

}
