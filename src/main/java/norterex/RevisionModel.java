/*
 * Keeps the rows a view shows in one list that setItems empties and refills in place, so the list
 * getItems returns stays the same object across updates.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * The RevisionItems a RevisionView shows, newest first.
 */
public final class RevisionModel {
	private final List<RevisionItem> items = new ArrayList<RevisionItem> ();

	public List<RevisionItem> getItems () {
		return items;
	}

	public void setItems (List<RevisionItem> items) {
		this.items.clear ();
		this.items.addAll (items);
	}
}
