/*
 * Keeps each settings part in an insertion-ordered map under a fixed key. The order of the put
 * calls in the constructor fixes the order in which write emits the parts and read consumes them.
 * Each getter looks its part up by key and casts it, so a key and its type in the constructor must
 * agree. read replaces every part with what readObject returns for its key, passing it the current
 * part. The license settings sit in a field outside the map, so write and read here neither write
 * nor read them.
 */
package norterex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All settings of the settings file, each part under its key.
 */
public final class SettingsModel implements XmlSerializable, ApplicationSettings {
	private final Map<String, XmlSerializable> parts = new LinkedHashMap<String, XmlSerializable> ();
	private final LicenseSettings licenseSettings = new LicenseSettings ();

	public SettingsModel () {
		parts.put ("general", new GeneralSettings ());
		parts.put ("options", new GeneralOptions ());
		parts.put ("git", new GitExecutableSetting ());
		parts.put ("hg", new HgExecutableSetting ());
		parts.put ("gitSettings", new GitSettings ());
		parts.put ("hostingProviders", new HostingProviders ());
		parts.put ("hostingAccounts", new HostingAccounts ());
		parts.put ("hostingDefaults", new HostingDefaults ());
		parts.put ("textEditors", new TextEditorSettings ());
		parts.put ("proxy", new ProxySettings ());
		parts.put ("crashReports", new CrashReportSettings ());
		parts.put ("credentials", new CredentialStore ());
		parts.put ("recent", new RecentProjects ());
	}

	public GeneralSettings getGeneralSettings () {
		return (GeneralSettings)parts.get ("general");
	}

	public GeneralOptions getGeneralOptions () {
		return (GeneralOptions)parts.get ("options");
	}

	@Override
	public GitExecutableSetting getGitExecutableSetting () {
		return (GitExecutableSetting)parts.get ("git");
	}

	public HgExecutableSetting getHgExecutableSetting () {
		return (HgExecutableSetting)parts.get ("hg");
	}

	public GitSettings getGitSettings () {
		return (GitSettings)parts.get ("gitSettings");
	}

	public HostingProviders getHostingProviders () {
		return (HostingProviders)parts.get ("hostingProviders");
	}

	public HostingAccounts getHostingAccounts () {
		return (HostingAccounts)parts.get ("hostingAccounts");
	}

	public HostingDefaults getHostingDefaults () {
		return (HostingDefaults)parts.get ("hostingDefaults");
	}

	public TextEditorSettings getTextEditorSettings () {
		return (TextEditorSettings)parts.get ("textEditors");
	}

	public ProxySettings getProxySettings () {
		return (ProxySettings)parts.get ("proxy");
	}

	public CrashReportSettings getCrashReportSettings () {
		return (CrashReportSettings)parts.get ("crashReports");
	}

	public CredentialStore getCredentialStore () {
		return (CredentialStore)parts.get ("credentials");
	}

	public RecentProjects getRecentProjects () {
		return (RecentProjects)parts.get ("recent");
	}

	public LicenseSettings getLicenseSettings () {
		return licenseSettings;
	}

	@Override
	public void write (XmlWriter xml) throws XmlException {
		// Each part is written as one object under its key, in the constructor's order.
		for (Map.Entry<String, XmlSerializable> part : parts.entrySet ())
			xml.writeObject (part.getKey (), part.getValue ());
	}

	@Override
	public void read (XmlReader xml) throws XmlException {
		for (Map.Entry<String, XmlSerializable> part : parts.entrySet ())
			part.setValue ((XmlSerializable)xml.readObject (part.getKey (), part.getValue ()));
	}
}
