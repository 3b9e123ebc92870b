package norterex;

/**
 * What a scan covers: the directory found by location, taken in mode.
 */
public final class ScanEntry {
	private final RepositoryLocator location;
	private final Mode mode;

	public ScanEntry(RepositoryLocator location, Mode mode) {
		this.location = location;
		this.mode = mode;
	}

	public RepositoryLocator getLocation() {
		return location;
	}

	public Mode getMode() {
		return mode;
	}
}
