/*
 * Supplies children and their order to the tree view. For a node with a path, it returns a new
 * list of the children whose item the model's acceptsFilter approves, so children without an item
 * are dropped. A node without a path returns its own children list unfiltered. Nodes are ordered
 * by sort key when the first has one, and otherwise by name.
 */
package norterex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TreeChildrenProvider implements ChildrenProvider
{
	// Fields
	
	final AbstractTreeModel owner;
	
	// Construction
	
	TreeChildrenProvider(AbstractTreeModel owner)
	{
		this.owner = owner;
	}
	
	// Basic operations
	
	public List getChildren(TreeNode node)
	{
		List res;
		if (node.getPath() != null) {
			res = new ArrayList();
			for (final Iterator iter = node.getChildren().iterator(); iter.hasNext();) {
				final TreeNode child = (TreeNode)iter.next();
				final SingleItem item = child.getItem();
				if (item == null || !owner.acceptsFilter(item))
					continue;
				res.add(child);
			}
		} else {
			res = node.getChildren();
		}
		return res;
	}
	public int compareByLabel(TreeNode first,TreeNode second)
	{
		final SortKey firstKey = first.getSortKey();
		final SortKey secondKey = second.getSortKey();
		// If the first node has a sort key the second must have one too, and a keyless first node
		// requires a keyless second; mixing them fails a Check.
		if (firstKey != null)
			return SortKeyOrder.COMPARATOR.compare(firstKey, Check.notNull(secondKey));
		else
			Check.isTrue(secondKey == null);
		return CompareUtil.compare(first.getName(), second.getName());
	}
	@Override
	public List childrenOf(Object content)
	{
		return getChildren ((TreeNode)content);
	}
	@Override
	public int compare(Object a,Object b)
	{
		return compareByLabel ((TreeNode)a,(TreeNode)b);
	}
}
