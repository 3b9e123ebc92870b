package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently used texts, the latest first, each once.
 */
public final class RecentItems {
	private List<Object> items = new ArrayList<Object> ();

	public List getItems () {
		return new ArrayList<Object> (items);
	}

	/**
	 * Puts the item first and keeps at most max items.
	 */
	public void add (String item, int max) {
		items.remove (item);
		items.add (0, item);
		while (items.size () > max)
			items.remove (items.size () - 1);
	}

	public void write (String key, XmlWriter xml) throws XmlException {
		xml.writeList (key, items);
	}

	public void read (String key, XmlReader xml) throws XmlException {
		items = xml.readList (key, items);
	}
}
