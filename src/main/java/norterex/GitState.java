package norterex;

/**
 * The state of the selection in a Git repository.
 */
public interface GitState {
	/**
	 * The selected file, or null.
	 */
	FileItem getSelection();
}
