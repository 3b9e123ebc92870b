package norterex;

/**
 * The state of a file of a working tree against the repository, labelled in lower case.
 */
public enum FileStatus {
	UNCHANGED, MODIFIED, ADDED, REMOVED, MISSING, CONFLICT, COPIED, RENAMED, UNVERSIONED, IGNORED;

	public static boolean isUnchanged(FileStatus status) {
		return status == UNCHANGED;
	}

	public String getLabel() {
		return name().toLowerCase();
	}
}
