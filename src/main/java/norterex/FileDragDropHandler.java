/*
 * Handles drag and drop of repository roots in the tree. Dragging exports the selected nodes' root
 * directories as a sorted file list. Dropping files adds each directory that passes the repository
 * check as a root, places it in the group under the drop point, and selects the added roots.
 * dragRoots holds the current drag's roots from dragStart to dragFinished, and dragOver uses it to
 * tell a move within the tree from an outside file drop. registerTransfers hooks the handler to
 * the view.
 */
package norterex;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.TreeItem;

final class FileDragDropHandler implements DragSourceListener, DropTargetListener
{
	// Fields
	
	private static final FileTransfer fileTransfer = FileTransfer.getInstance();
	
	private final RootRegistry registry;
	private final RootContext sourceContext;
	private final NodeTreeView treeView;
	private final RootsPanel panel;
	/**
	 * Empty outside a drag, so dragOver treats the data as an outside file drop.
	 */
	private Set dragRoots;
	
	// Construction
	
	public FileDragDropHandler(
			RootRegistry registry,
			RootContext sourceContext,
			NodeTreeView treeView,
			RootsPanel panel)
	{
		if (registry == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		if (sourceContext == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		if (treeView == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
		if (panel == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "3"));
		dragRoots = Collections.emptySet();
		this.registry = registry;
		this.sourceContext = sourceContext;
		this.treeView = treeView;
		this.panel = panel;
	}
	
	// Basic operations

	@Override
	public void dragStart(DragSourceEvent e)
	{
		treeView.getDragDrop().prepareDrag();
		// Nodes without a root are skipped and the set merges nodes of the same root; if nothing
		// remains, doit is false and the drag is refused.
		dragRoots = new HashSet();
		for (TreeNode node : (Set<TreeNode>) treeView.getSelectedNodes()) {
			RepositoryRoot root = node.getRoot();
			if (root == null)
				continue;
			dragRoots.add(root);
		}
		e.doit = dragRoots.size() > 0;
		treeView.getDragDrop().setDragging(e.doit);
	}

	@Override
	public void dragSetData(DragSourceEvent e)
	{
		String[] items = new String[dragRoots.size()];
		int i = 0;
		for (Iterator iter = dragRoots.iterator(); iter.hasNext(); i++)
			items[i] = ((RepositoryRoot) iter.next()).getDirectory().getAbsolutePath();
		// Sorting with PathComparator gives the exported list a path order instead of hash-set
		// order.
		Arrays.sort(items, new PathComparator(this));
		e.data = items;
	}

	@Override
	public void dragFinished(DragSourceEvent e)
	{
		dragRoots = Collections.emptySet();
		treeView.getDragDrop().setDragging(false);
	}
	
	@Override
	public void dragEnter(DropTargetEvent e)
	{
		// Accepted for a file transfer: GTK gives the dropped files only at the drop, where drop()
		// keeps the repositories.
		e.detail = fileTransfer.isSupportedType(e.currentDataType) ? DND.DROP_MOVE : DND.DROP_NONE;
		treeView.getDragDrop().setDropping(e.detail != DND.DROP_NONE);
	}
	
	@Override
	public void dragOver(DropTargetEvent e)
	{
		e.feedback = DND.FEEDBACK_SCROLL;
		final TreeItem item = (TreeItem)e.item;
		if (item == null)
			return;
		boolean doIt = false;
		// The item may map to no node, and that case is accepted like a keyed node.
		TreeNode node = (TreeNode)treeView.getNode(item);
		// Drops are only accepted on unknown items or on nodes with a sort key
		if (node == null || node.getSortKey() != null) {
			if (!dragRoots.isEmpty()) {
				// A move within the tree is accepted when at least one dragged root would change
				// group. For example, roots A and B both in group G dropped onto a node of G give
				// DROP_NONE, but B in group H allows the move.
				RootGroup target = node != null ? resolveTarget(node) : null;
				for (Iterator iter = dragRoots.iterator(); iter.hasNext();) {
					final RepositoryRoot root = (RepositoryRoot)iter.next();
					final RootGroup rootTarget = registry.getGroup(root);
					if (rootTarget != target) {
						doIt = true;
						break;
					}
				}
			} else
				doIt = fileTransfer.isSupportedType(e.currentDataType);
		}
		if (doIt) {
			e.detail = DND.DROP_MOVE;
			e.feedback |= DND.FEEDBACK_SELECT;
		} else {
			e.detail = DND.DROP_NONE;
		}
	}
	
	@Override
	public void dragLeave(DropTargetEvent e)
	{
		treeView.getDragDrop().setDropping(false);
	}
	
	@Override
	public void dragOperationChanged(DropTargetEvent e)
	{
	}
	
	@Override
	public void drop(DropTargetEvent e)
	{
		treeView.getDragDrop().setDropping(false);
		Set files = getDroppedDirectories(e.currentDataType);
		if (files.isEmpty()) {
			e.detail = DND.DROP_NONE;
			return;
		}
		e.detail = DND.DROP_LINK;
		TreeNode node = e.item instanceof TreeItem ? (TreeNode)treeView.getNode((TreeItem)e.item) : null;
		// With no node under the drop, the target is null and that null is passed to setGroup for
		// every added root.
		RootGroup target = node != null ? resolveTarget(node) : null;
		final Set addedSet = new HashSet();
		for (Iterator iter = files.iterator(); iter.hasNext();) {
			final File file = (File)iter.next();
			// Each directory is registered with the source context and grouped first; all added
			// roots are selected only after the loop.
			final RepositoryRoot added = registry.addRoot(file, sourceContext);
			registry.setGroup(added, target);
			addedSet.add(added);
		}
		panel.selectRoots(addedSet);
	}
	
	@Override
	public void dropAccept(DropTargetEvent e)
	{
	}
	
	public void registerTransfers()
	{
		final TreeDragDrop viewDragDrop = treeView.getDragDrop();
		viewDragDrop.addDragSource(DND.DROP_MOVE, new Transfer[] {fileTransfer}, this);
		viewDragDrop.addDropTarget(DND.DROP_MOVE | DND.DROP_LINK, new Transfer[] {fileTransfer}, this);
	}
	
	// Helpers
	
	private RootGroup resolveTarget(TreeNode node)
	{
		// A group node is its own target; any other node uses its root's group, and a node without
		// a root takes the root of its root node, which Check.notNull requires to exist.
		final RootGroup group = node.getGroup();
		if (group != null)
			return group;
		RepositoryRoot root = node.getRoot();
		if (root == null)
			root = (RepositoryRoot)Check.notNull(node.getRootNode().getRoot());
		return registry.getGroup(root);
	}
	
	private Set getDroppedDirectories(TransferData transferData)
	{
		// Data that is not a String[] yields an empty set, which makes drop refuse the operation.
		final Object data = fileTransfer.nativeToJava(transferData);
		if (!(data instanceof String[]))
			return Collections.emptySet();
		final Set res = new HashSet();
		for (final String name :(String[])data) {
			File file = new File(name);
			// Entries that are not existing directories are dropped, and directories that are no
			// repository refused as Add Repository does; the set collapses duplicates.
			if (file.isDirectory() && MainWindow.checkRepository(file, sourceContext))
				res.add(file);
		}
		return res;
	}
}
