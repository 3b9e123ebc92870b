/*
 * Holds the entries list, which write and read pass through the XML writer and reader under the
 * name "entries". read replaces the field with readList's result, and getEntries returns the live
 * list.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * Git configuration entries ("section.name=value") to give new repositories.
 */
public final class ConfigDefaults implements XmlSerializable {
	private List<Object> entries = new ArrayList<Object> ();

	public List<Object> getEntries () {
		return entries;
	}

	@Override
	public void write (XmlWriter xml) throws XmlException {
		xml.writeList ("entries", entries);
	}

	@Override
	public void read (XmlReader xml) throws XmlException {
		entries = xml.readList ("entries", entries);
	}
}
