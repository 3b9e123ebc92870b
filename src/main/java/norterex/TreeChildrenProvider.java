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
		// For nodes with a path, only children with an item that passes the filter are returned.
		// Other nodes return all their children unfiltered.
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
	/**
	 * If the first node has a sort key the second must have one too; otherwise neither may. Pairs
	 * without keys order by name.
	 */
	public int compareByLabel(TreeNode win,TreeNode wout)
	{
		final SortKey inLabel = win.getSortKey();
		final SortKey outLabel = wout.getSortKey();
		if (inLabel != null)
			return SortKeyOrder.COMPARATOR.compare(inLabel, Check.notNull(outLabel));
		else
			Check.isTrue(outLabel == null);
		return CompareUtil.compare(win.getName(), wout.getName());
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
