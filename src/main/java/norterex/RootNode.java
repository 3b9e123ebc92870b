package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group or root row of the directories tree, placed by its position in the registry.
 */
final class RootNode implements TreeNode {
	private final RootGroup group;
	private final RepositoryRoot root;
	private final int position;
	final List<RootNode> children = new ArrayList<RootNode>();

	RootNode(RootGroup group, RepositoryRoot root, int position) {
		this.group = group;
		this.root = root;
		this.position = position;
	}

	@Override
	public String getName() {
		return root != null ? root.getName() : group.getName();
	}

	@Override
	public RepositoryRoot getRoot() {
		return root;
	}

	/**
	 * A group node's group; null for a root node, whose group the registry knows.
	 */
	@Override
	public RootGroup getGroup() {
		return group;
	}

	@Override
	public TreeNode getRootNode() {
		return root != null ? this : null;
	}

	@Override
	public SortKey getSortKey() {
		return new SortKey(position);
	}

	@Override
	public SingleItem getItem() {
		return root;
	}

	@Override
	public RelativePath getPath() {
		return root != null ? RelativePath.ROOT : null;
	}

	@Override
	public List getChildren() {
		return children;
	}

	/**
	 * None: the files view lists a root's files.
	 */
	@Override
	public List getFiles() {
		return Collections.emptyList();
	}
}
