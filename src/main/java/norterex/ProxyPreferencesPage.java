package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * The HTTP proxy (ProxySettings, the password in the credential store); verify checks it.
 */
final class ProxyPreferencesPage extends FieldsPage {
	private final String product;
	private final String note;
	private final int width;
	private ProxyCheckContext context;
	private Text host;
	private Spinner port;
	private Text user;
	private Text password;

	ProxyPreferencesPage (String product, String note, int width) {
		super ("Proxy");
		this.product = product;
		this.note = note;
		this.width = width;
	}

	@Override
	protected void createFields () {
		hint (note + " Leave the host empty for no proxy.", width);
		host = text ("Host:", SWT.SINGLE);
		port = number ("Port:", 1, 65535);
		user = text ("User (optional):", SWT.SINGLE);
		password = text ("Password:", SWT.SINGLE | SWT.PASSWORD);
	}

	void load (ProxySettings settings, ProxyCheckContext context) {
		this.context = context;
		host.setText (settings.getHost ());
		port.setSelection (settings.getPort ());
		user.setText (settings.getUser ());
		password.setText (context.getCredentialStore ().getPassword ("proxy"));
	}

	void save (ProxySettings settings) {
		settings.set (host.getText (), port.getSelection (), user.getText ());
		context.getCredentialStore ().setPassword ("proxy", password.getText ());
	}

	/**
	 * Without a proxy onOk runs at once; with one, it runs after the check address answered
	 * through the proxy, else the error shows at the host field.
	 */
	void verify (ProxyCheckContext checkContext, Runnable onOk) {
		// A dialog closed while its executables were checked takes nothing over.
		if (host.isDisposed ())
			return;
		final String proxyHost = host.getText ().trim ();
		if (proxyHost.isEmpty ()) {
			onOk.run ();
			return;
		}
		final int proxyPort = port.getSelection ();
		final String proxyUser = user.getText ().trim (), proxyPassword = password.getText ();
		// The preferences dialog is its own session and shows the check's progress.
		final Session session = checkContext.getSession ();
		BackgroundRunner.start (new BackgroundTask (null) {
			@Override
			protected UiAction run (ProgressReporter monitor, UserInteraction ui, Session s) {
				final String problem = checkContext.check (proxyHost, proxyPort, proxyUser, proxyPassword);
				if (problem == null)
					return done -> onOk.run ();
				return done -> ValidationErrors.show (new ValidationException (host, product + " could not connect through the proxy.", problem), done);
			}
		}, null, "Checking the proxy", false, true, session instanceof ProgressContext ? (ProgressContext)session : null, session);
	}
}
