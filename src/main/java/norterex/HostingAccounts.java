/*
 * Keeps the account strings in a live list that the preferences page edits in place; it is written
 * and read under the accounts entry.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosting accounts as "user@host".
 */
public final class HostingAccounts implements XmlSerializable {
	private List<Object> accounts = new ArrayList<Object> ();

	public List<Object> getAccounts () {
		return accounts;
	}

	@Override
	public void write (XmlWriter xml) throws XmlException {
		xml.writeList ("accounts", accounts);
	}

	@Override
	public void read (XmlReader xml) throws XmlException {
		// The list is replaced by what readList returns, with the current list passed as its
		// default.
		accounts = xml.readList ("accounts", accounts);
	}
}
