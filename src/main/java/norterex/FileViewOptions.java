package norterex;

/**
 * The switches of the files view: which kinds of files it shows (unversioned by default, not
 * unchanged or ignored ones). isRecursive (the files of subdirectories too) is always on: the view
 * lists all files below the selected root.
 */
public final class FileViewOptions {
	private boolean showUnchanged;
	private boolean showUnversioned = true;
	private boolean showIgnored;

	public boolean isRecursive() {
		return true;
	}

	public boolean isShowUnchanged() {
		return showUnchanged;
	}

	public void setShowUnchanged(boolean show) {
		showUnchanged = show;
	}

	public boolean isShowUnversioned() {
		return showUnversioned;
	}

	public void setShowUnversioned(boolean show) {
		showUnversioned = show;
	}

	public boolean isShowIgnored() {
		return showIgnored;
	}

	public void setShowIgnored(boolean show) {
		showIgnored = show;
	}
}
