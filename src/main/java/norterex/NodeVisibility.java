package norterex;

/**
 * Whether a filter shows a file, or which kind of hidden file it is.
 */
public enum NodeVisibility {
	visible, invisible_unchanged, invisible_modified, invisible_ignored
}
