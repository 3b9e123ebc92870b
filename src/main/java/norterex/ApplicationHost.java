package norterex;

/**
 * What the program's actions reach: the settings, the main window and the licence store.
 */
public final class ApplicationHost {
	private final ApplicationData applicationData;
	private final WindowOwner windowOwner;
	private final LicenseStore licenseManager;

	public ApplicationHost (ApplicationData applicationData, WindowOwner windowOwner, LicenseStore licenseManager) {
		this.applicationData = applicationData;
		this.windowOwner = windowOwner;
		this.licenseManager = licenseManager;
	}

	public ApplicationData getApplicationData () {
		return applicationData;
	}

	public WindowOwner getWindowOwner () {
		return windowOwner;
	}

	public LicenseStore getLicenseManager () {
		return licenseManager;
	}
}
