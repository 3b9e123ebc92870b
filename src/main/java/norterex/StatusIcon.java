package norterex;

import com.miratra.color.gui.Icon;

/**
 * The icon of each FileStatus, from the sheet icons/file-status.png (one column each).
 */
public enum StatusIcon {
	UNCHANGED, MODIFIED, ADDED, REMOVED, MISSING, CONFLICT, COPIED, RENAMED, UNVERSIONED, IGNORED;

	private static final IconSheet SHEET = new IconSheet("file-status");

	public Icon getIcon() {
		return SHEET.getIcon(0, ordinal());
	}
}
