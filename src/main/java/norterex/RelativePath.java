package norterex;

/**
 * A path below a working tree root, with "/" between its names; ROOT is the root itself.
 */
public final class RelativePath {
	public static final RelativePath ROOT = new RelativePath("");

	private final String path;

	public RelativePath(String path) {
		this.path = path;
	}

	public boolean isRoot() {
		return path.isEmpty();
	}

	/**
	 * The last name of the path, empty for the root.
	 */
	public String getName() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The path of the directory above, the root for a name directly in the root.
	 */
	public RelativePath getParent() {
		return new RelativePath(path.substring(0, Math.max(path.lastIndexOf('/'), 0)));
	}

	public String getPathString() {
		return path;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RelativePath && ((RelativePath)obj).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
