package norterex;

/**
 * The revision a file of the files view is read at: the commit or node id (null before the first
 * commit) and its name, e.g. "r12".
 */
public final class FileRevision {
	private final String id;
	private final String displayName;

	public FileRevision(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}
}
