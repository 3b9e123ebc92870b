package norterex;

import java.util.List;

/**
 * A node of the directories tree: a group, a root, or a directory below a root.
 */
public interface TreeNode {
	String getName();

	/**
	 * The root of a root node, else null.
	 */
	RepositoryRoot getRoot();

	RootGroup getGroup();

	/**
	 * The root node this node lies in, the node itself for a root node, or null.
	 */
	TreeNode getRootNode();

	SortKey getSortKey();

	SingleItem getItem();

	/**
	 * The path below the root, or null for nodes outside a root.
	 */
	RelativePath getPath();

	List getChildren();

	/**
	 * The files directly in this node's directory.
	 */
	List getFiles();
}
