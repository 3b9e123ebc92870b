package norterex;

/**
 * Whether closing a repository with unpushed changes warns first.
 */
public interface UnpushedChangesWarningOption {
	boolean isShowWarningUnpushedChanges ();

	void setShowWarningUnpushedChanges (boolean showWarningUnpushedChanges);
}
