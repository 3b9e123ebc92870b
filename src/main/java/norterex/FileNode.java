package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A directory of the files view's tree: a root's working tree or a directory below it, with its
 * files (FileEntry) and subdirectories; as an item it stands for the directory. The top node
 * above the root node has neither root, path nor item. Every node below the top knows its root.
 */
final class FileNode implements TreeNode, SingleItem, Item {
	private final RepositoryRoot root;
	private final RelativePath path;
	final FileNode rootNode;
	final List<FileNode> children = new ArrayList<FileNode>();
	final List<FileEntry> files = new ArrayList<FileEntry>();

	FileNode(RepositoryRoot root, RelativePath path, FileNode rootNode) {
		this.root = root;
		this.path = path;
		this.rootNode = path != null && path.isRoot() ? this : rootNode;
	}

	@Override
	public String getName() {
		return path == null ? "" : path.isRoot() ? root.getName() : path.getName();
	}

	@Override
	public String getLabel() {
		return getName();
	}

	@Override
	public RepositoryRoot getRoot() {
		return root;
	}

	@Override
	public RootGroup getGroup() {
		return null;
	}

	@Override
	public TreeNode getRootNode() {
		return rootNode;
	}

	@Override
	public SortKey getSortKey() {
		return null;
	}

	@Override
	public SingleItem getItem() {
		return root != null ? this : null;
	}

	@Override
	public RelativePath getPath() {
		return path;
	}

	@Override
	public List getChildren() {
		return children;
	}

	@Override
	public List getFiles() {
		return files;
	}

	@Override
	public ToolSelection getSelection() {
		return new ToolSelection(getLocation(), Mode.DEFAULT);
	}

	@Override
	public ItemLocation getLocation() {
		return new ItemLocation(new File(root.getDirectory(), path.toString()), path);
	}
}
