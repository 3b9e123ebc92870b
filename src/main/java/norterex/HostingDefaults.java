package norterex;

/**
 * The hosting account used when none is chosen; empty for none.
 */
public final class HostingDefaults implements XmlSerializable {
	private String defaultAccount = "";

	public String getDefaultAccount () {
		return defaultAccount;
	}

	public void setDefaultAccount (String defaultAccount) {
		this.defaultAccount = defaultAccount;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeString ("defaultAccount", defaultAccount);
	}

	@Override
	public void read (XmlReader xml) {
		defaultAccount = xml.readString ("defaultAccount", defaultAccount);
	}
}
