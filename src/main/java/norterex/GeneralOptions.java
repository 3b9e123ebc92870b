/*
 * Holds the general options and stores them as XML: the alias list and three option objects, each
 * under its own element name. write and read must use the same names, because read replaces each
 * field with what the reader returns for that name.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * Options with their own pages: the path aliases ("alias=path", shown for paths that start with
 * the path) and the hosting, cache and tool options.
 */
public final class GeneralOptions implements XmlSerializable {
	/**
	 * Entries are kept as plain objects and handed to the XML layer as they are.
	 */
	private List<Object> aliases = new ArrayList<Object> ();
	private HostingOptions hostingOptions = new HostingOptions ();
	private CacheOptions cacheOptions = new CacheOptions ();
	private MiscOptions miscOptions = new MiscOptions ();

	public List<Object> getAliases () {
		return aliases;
	}

	public HostingOptions getHostingOptions () {
		return hostingOptions;
	}

	public CacheOptions getCacheOptions () {
		return cacheOptions;
	}

	public MiscOptions getMiscOptions () {
		return miscOptions;
	}

	@Override
	public void write (XmlWriter xml) throws XmlException {
		xml.writeList ("aliases", aliases);
		xml.writeObject ("hosting", hostingOptions);
		xml.writeObject ("cache", cacheOptions);
		xml.writeObject ("misc", miscOptions);
	}

	@Override
	public void read (XmlReader xml) throws XmlException {
		// Each read passes the current value along with the name write used for it.
		aliases = xml.readList ("aliases", aliases);
		// The cast relies on the reader returning a HostingOptions for "hosting"; the same holds
		// for "cache" and "misc" below.
		hostingOptions = (HostingOptions)xml.readObject ("hosting", hostingOptions);
		cacheOptions = (CacheOptions)xml.readObject ("cache", cacheOptions);
		miscOptions = (MiscOptions)xml.readObject ("misc", miscOptions);
	}
}
