package norterex;

import java.util.List;

class TreeStatsProvider implements NodeCollector
{
	// Fields
	
	final AbstractTreeModel owner;
	
	// Construction
	
	TreeStatsProvider(AbstractTreeModel owner)
	{
		this.owner = owner;
	}
	
	// Basic operations
	
	public HiddenCounts countNodes(TreeNode root, List visibleItems, List allItems)
	{
		// Cleared even when root is null, so labels from an earlier collection never remain.
		owner.cache.clear();
		if (root == null)
			return null;
		final int[] hiddenUnversionedCount = {0};
		final int[] hiddenUnchangedCount = {0};
		final int[] hiddenIgnoredCount = {0};
		// The option state is passed as recursive and so decides whether children are descended
		// into.
		owner.collectNodes(root, "", visibleItems, allItems, owner.isRecursive(), hiddenUnversionedCount, hiddenUnchangedCount, hiddenIgnoredCount);
		return HiddenCounts.of(hiddenUnversionedCount[0], hiddenUnchangedCount[0], hiddenIgnoredCount[0]);
	}
	@Override
	public HiddenCounts collect(Object content,List visibleItems,List allItems)
	{
		return countNodes ((TreeNode)content,visibleItems,allItems);
	}
}
