package norterex;

/**
 * A file as it is at some revision: its path there.
 */
public final class FileHandle {
	private final String path;

	public FileHandle (String path) {
		this.path = path;
	}

	public String getPath () {
		return path;
	}
}
