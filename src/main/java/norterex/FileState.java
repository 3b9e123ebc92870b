package norterex;

/**
 * A file's status with the path it was copied or renamed from, null for none.
 */
public final class FileState {
	private final FileStatus status;
	private final RelativePath copySource;

	public FileState(FileStatus status, RelativePath copySource) {
		this.status = status;
		this.copySource = copySource;
	}

	public FileStatus getStatus() {
		return status;
	}

	public RelativePath getCopySource() {
		return copySource;
	}
}
