package norterex;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

/**
 * The HTTP proxy (none while the host is empty); its password is in the credential store under
 * "proxy". apply makes it the program's default proxy, which JGit and the product services use.
 */
public final class ProxySettings implements XmlSerializable {
	private static final ProxySelector SYSTEM = ProxySelector.getDefault ();
	private String host = "";
	private int port = 8080;
	private String user = "";

	public String getHost () {
		return host;
	}

	public int getPort () {
		return port;
	}

	public String getUser () {
		return user;
	}

	public void set (String host, int port, String user) {
		this.host = host.trim ();
		this.port = port;
		this.user = user.trim ();
	}

	public void apply () {
		ProxySelector.setDefault (host.isEmpty () ? SYSTEM : ProxySelector.of (new InetSocketAddress (host, port)));
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeString ("host", host);
		xml.writeInt ("port", port);
		xml.writeString ("user", user);
	}

	@Override
	public void read (XmlReader xml) {
		host = xml.readString ("host", host);
		port = xml.readInt ("port", port);
		user = xml.readString ("user", user);
	}
}
