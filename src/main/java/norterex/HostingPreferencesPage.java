/*
 * A settings page whose four fields copy values between the hosting setting objects and its
 * widgets. createFields makes the widgets, so it must run before load or save. load fills the
 * widgets from the objects. save writes them back: both host lists are cleared and refilled from
 * the text's lines, and the default account is trimmed.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * Hosting accounts and providers, the default account and how their repositories are cloned.
 */
final class HostingPreferencesPage extends FieldsPage {
	private Text accounts;
	private Text defaultAccount;
	private Text providers;
	private Button sshUrls;

	HostingPreferencesPage () {
		super ("Hosting");
	}

	@Override
	protected void createFields () {
		accounts = text ("Accounts (user@host):", SWT.MULTI | SWT.V_SCROLL);
		defaultAccount = text ("Default account:", SWT.SINGLE);
		providers = text ("Self-hosted providers:", SWT.MULTI | SWT.V_SCROLL);
		sshUrls = check ("Clone by SSH instead of HTTPS");
	}

	void load (HostingProviders hostingProviders, HostingAccounts hostingAccounts, HostingOptions options, HostingDefaults defaults) {
		setLines (providers, hostingProviders.getHosts ());
		setLines (accounts, hostingAccounts.getAccounts ());
		sshUrls.setSelection (options.isSshUrls ());
		defaultAccount.setText (defaults.getDefaultAccount ());
	}

	void save (HostingProviders hostingProviders, HostingAccounts hostingAccounts, HostingOptions options, HostingDefaults defaults) {
		// getHosts and getAccounts return the lists the objects hold, so clearing and refilling
		// them changes the settings directly; lines deleted from the text are dropped.
		hostingProviders.getHosts ().clear ();
		hostingProviders.getHosts ().addAll (lines (providers));
		hostingAccounts.getAccounts ().clear ();
		hostingAccounts.getAccounts ().addAll (lines (accounts));
		options.setSshUrls (sshUrls.getSelection ());
		defaults.setDefaultAccount (defaultAccount.getText ().trim ());
	}
}
