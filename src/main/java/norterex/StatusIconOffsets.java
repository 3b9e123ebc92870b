package norterex;

/**
 * Columns of the state icon sheet (see IconRegistry).
 */
final class StatusIconOffsets {
	static final int NORMAL = 0;
	static final int MODIFIED = 1;
	static final int UNVERSIONED = 2;
	static final int IGNORED = 3;
	static final int MISSING = 4;
	static final int CONFLICT = 5;
	static final int MERGE = 6;

	private StatusIconOffsets() {
	}
}
