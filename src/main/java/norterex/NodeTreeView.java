package norterex;

import java.util.Set;

import org.eclipse.swt.widgets.TreeItem;

/**
 * A tree whose rows stand for TreeNodes.
 */
public interface NodeTreeView {
	TreeDragDrop getDragDrop();

	Set<TreeNode> getSelectedNodes();

	TreeNode getNode(TreeItem item);
}
