/*
 * An immutable set of three counts, made only through of(); the getters return the values exactly
 * as given, with no check on sign or range.
 */
package norterex;

/**
 * How many files a filter hid: unversioned, unchanged and ignored.
 */
public final class HiddenCounts {
	private final int unversioned;
	private final int unchanged;
	private final int ignored;

	private HiddenCounts(int unversioned, int unchanged, int ignored) {
		this.unversioned = unversioned;
		this.unchanged = unchanged;
		this.ignored = ignored;
	}

	public static HiddenCounts of(int unversioned, int unchanged, int ignored) {
		return new HiddenCounts(unversioned, unchanged, ignored);
	}

	public int getUnversioned() {
		return unversioned;
	}

	public int getUnchanged() {
		return unchanged;
	}

	public int getIgnored() {
		return ignored;
	}
}
