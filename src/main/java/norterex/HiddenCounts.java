package norterex;

/**
 * How many files a filter hid: modified (unversioned files count here), unchanged and ignored.
 */
public final class HiddenCounts {
	private final int modified;
	private final int unchanged;
	private final int ignored;

	private HiddenCounts(int modified, int unchanged, int ignored) {
		this.modified = modified;
		this.unchanged = unchanged;
		this.ignored = ignored;
	}

	public static HiddenCounts of(int modified, int unchanged, int ignored) {
		return new HiddenCounts(modified, unchanged, ignored);
	}

	public int getModified() {
		return modified;
	}

	public int getUnchanged() {
		return unchanged;
	}

	public int getIgnored() {
		return ignored;
	}
}
