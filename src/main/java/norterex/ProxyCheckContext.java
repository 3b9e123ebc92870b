package norterex;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * What the proxy check needs: the passwords and the session it reports to. check asks for the
 * check address through the proxy.
 */
public final class ProxyCheckContext {
	private final CredentialStore credentialStore;
	private final Session session;

	public ProxyCheckContext (CredentialStore credentialStore, Session session) {
		this.credentialStore = credentialStore;
		this.session = session;
	}

	public CredentialStore getCredentialStore () {
		return credentialStore;
	}

	public Session getSession () {
		return session;
	}

	/**
	 * Null when the check address answers through the proxy, else what went wrong.
	 */
	public String check (String host, int port, String user, String password) {
		try {
			final HttpURLConnection connection = (HttpURLConnection)new URI (ProductServices.getCheckUrl ()).toURL ().openConnection (new Proxy (Proxy.Type.HTTP, new InetSocketAddress (host, port)));
			connection.setConnectTimeout (10000);
			connection.setReadTimeout (10000);
			if (!user.isEmpty ())
				connection.setRequestProperty ("Proxy-Authorization", "Basic " + Base64.getEncoder ().encodeToString ((user + ":" + password).getBytes (StandardCharsets.UTF_8)));
			final int code = connection.getResponseCode ();
			connection.disconnect ();
			return code == 407 ? "The proxy did not accept the user name and password." : code >= 400 ? "The proxy answered with HTTP status " + code + "." : null;
		} catch (IOException | IllegalArgumentException | URISyntaxException e) {
			return String.valueOf (e.getMessage () != null ? e.getMessage () : e);
		}
	}
}
