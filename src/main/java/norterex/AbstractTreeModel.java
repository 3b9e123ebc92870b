/*
 * Walks a tree of nodes and sorts each node's files into visible and hidden lists, using the
 * classification a subclass supplies. While it walks, it records for each root a map from node
 * path to a relative directory label. That cache is shared with the relative-directory column,
 * which reads labels from it, and with the stats provider, which clears it before each walk. The
 * factory methods hand out a stats provider, a children provider and the relative-directory
 * column, each bound to this model.
 */
package norterex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractTreeModel
{
	/**
	 * Maps a root id to a map of node path to relative directory label; collectNodes fills it and
	 * TreeLabelRenderer reads it.
	 */
	final Map cache = new HashMap();
	protected final FileViewOptions options = new FileViewOptions();
	
	protected abstract NodeVisibility classifyNode(TimedItem ti);
	protected abstract boolean acceptsFilter(SingleItem li);
	
	protected AbstractTreeModel()
	{
	}
	
	boolean isRecursive()
	{
		return options.isRecursive();
	}
	
	public NodeCollector createStatsProvider()
	{
		return new TreeStatsProvider(this);
	}
	public ChildrenProvider createChildrenProvider(RootRegistry registry)
	{
		if (registry == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		return new TreeChildrenProvider(this);
	}
	public Column createRelativeColumn()
	{
		return new TreeLabelRenderer(this, "Relative Directory");
	}
	public FileViewOptions getOptions()
	{
		final FileViewOptions result = options;
		if (result == null)
			throw new IllegalStateException(String.format("@NotNull method must not return null"));
		return result;
	}
	
	/**
	 * The three counters are one-element arrays so that every recursive call adds to the same
	 * totals.
	 */
	final void collectNodes(
			TreeNode node,
			String relativeDirSpec,
			List visibleItems,
			List allItems,
			boolean recursive,
			int[] hiddenUnversionedCount,
			int[] hiddenUnchangedCount,
			int[] hiddenIgnoredCount)
	{
		final SingleItem li = node.getItem();
		if (li != null) {
			final RootItem ri = li.getRoot();
			Map fileMap = (Map)cache.get(ri.getId());
			if (fileMap == null) {
				fileMap = new HashMap();
				cache.put(ri.getId(), fileMap);
			}
			fileMap.put(node.getPath(), relativeDirSpec);
		}
		for (final Iterator iter = node.getFiles().iterator(); iter.hasNext();) {
			final TimedItem ti = (TimedItem)iter.next();
			NodeVisibility visibility = classifyNode(ti);
			// Ignored files are counted and skipped, so they are never added to allItems;
			// unchanged and modified hidden files are counted and still reach allItems, just not
			// visibleItems.
			if (visibility == NodeVisibility.invisible_ignored) {
				hiddenIgnoredCount[0]++;
				continue;
			} else if (visibility == NodeVisibility.invisible_unchanged) {
				hiddenUnchangedCount[0]++;
			} else if (visibility == NodeVisibility.invisible_modified) {
				hiddenUnversionedCount[0]++;
			} else {
				Check.isTrue(visibility == NodeVisibility.visible);
				visibleItems.add(ti);
			}
			allItems.add(ti);
		}
		// Children are visited only when recursive is true; otherwise only this node's own files are
		// collected.
		if (recursive) {
			for (final Iterator iter = node.getChildren().iterator(); iter.hasNext();) {
				final TreeNode child = (TreeNode)iter.next();
				// Under a node with an item, the label is the parent label joined by "/" with the
				// child's directory name, so "" and "src" give "/src". At the top, a child with a
				// repository root gets "[name]", and any other child gets "".
				String childRelativeDirSpec = "";
				if (li != null) {
					final String childDirName = Check.notNull(child.getPath()).getName();
					childRelativeDirSpec = StringUtil.concat(relativeDirSpec, "/", childDirName);
				} else {
					final RepositoryRoot root = child.getRoot();
					if (root != null)
						childRelativeDirSpec = "[" + root.getName() + "]";
				}
				// Passes true, so once descent begins every descendant is visited.
				collectNodes(child, childRelativeDirSpec, visibleItems, allItems, true, hiddenUnversionedCount, hiddenUnchangedCount, hiddenIgnoredCount);
			}
		}
	}
}
