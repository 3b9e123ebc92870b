/*
 * Keeps the self-hosted host strings in a live list that callers change in place; it is saved and
 * restored under the hosts entry.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts of self-hosted providers, besides the public ones.
 */
public final class HostingProviders implements XmlSerializable {
	private List<Object> hosts = new ArrayList<Object> ();

	public List<Object> getHosts () {
		return hosts;
	}

	@Override
	public void write (XmlWriter xml) throws XmlException {
		xml.writeList ("hosts", hosts);
	}

	@Override
	public void read (XmlReader xml) throws XmlException {
		hosts = xml.readList ("hosts", hosts);
	}
}
