package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * Passwords by key, kept in the settings file as they are (not encrypted).
 */
public final class CredentialStore implements XmlSerializable {
	private List<Object> entries = new ArrayList<Object> ();

	/**
	 * The password, or "" when there is none.
	 */
	public String getPassword (String key) {
		for (Object entry : entries) {
			if (((String)entry).startsWith (key + "="))
				return ((String)entry).substring (key.length () + 1);
		}
		return "";
	}

	public void setPassword (String key, String password) {
		entries.removeIf (entry -> ((String)entry).startsWith (key + "="));
		if (!password.isEmpty ())
			entries.add (key + "=" + password);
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
