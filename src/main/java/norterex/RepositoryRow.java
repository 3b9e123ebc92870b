package norterex;

/**
 * A root's row as RepositoryNodeRenderer draws it: the root's repository, and the root as the
 * row's item once its status is known.
 */
public final class RepositoryRow {
	private final RepositoryRoot root;
	private final SingleItem item;

	public RepositoryRow(RepositoryRoot root, boolean withItem) {
		this.root = root;
		this.item = withItem && root.getRepositoryInfo() != null ? root : null;
	}

	public Repository getRepository() {
		return root.getRepository();
	}

	public SingleItem getItem() {
		return item;
	}

	public ToolItem getToolItem() {
		return root;
	}

	public String getName() {
		return root.getName();
	}

	public TreeEntry getLabel() {
		return root.getRepository();
	}
}
