/*
 * Shows the registry's roots as a tree, with ungrouped roots as top-level rows first, then each
 * group as an expanded row holding its roots. The constructor subscribes rebuild to registry
 * changes and unsubscribes when the tree is disposed. rebuild throws away every item and recreates
 * it, carrying the selection across by root. Each item's data is its RootNode, which getNode reads
 * back. Root rows carry a blank image so the tree reserves space for them, and the PaintItem
 * listener draws up to two 16-pixel icons into that space. refresh only updates texts and
 * repaints.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.miratra.color.gui.Icon;
import com.miratra.color.gui.TextSink;

/**
 * The directories view: the registry's roots, in their groups, drawn by a RootTreeRenderer. Each
 * root row shows its item icon (state) and its repository icon (favorite, incoming and outgoing
 * commits); its tooltip tells the repository and the working tree.
 */
public final class RootsPanel implements NodeTreeView {
	private final Tree tree;
	private final RootRegistry registry;
	private final RootTreeRenderer renderer;
	private final TreeDragDrop dragDrop;
	/**
	 * Blank image set on every root row so the tree reserves 34 pixels for the icons drawn in
	 * paintIcons; the tree does not own it, so it is disposed on the tree's dispose.
	 */
	private final Image iconSpace;
	/**
	 * Told by fireSelectionChanged after a user selection and after selectRoots, but not when
	 * rebuild restores the selection.
	 */
	private final List<PanelSelectionListener> selectionListeners = new ArrayList<PanelSelectionListener>();

	public RootsPanel(Composite parent, RootRegistry registry, FileStatusProvider provider, RootContext context) {
		this.registry = registry;
		tree = new Tree(parent, SWT.MULTI | SWT.FULL_SELECTION);
		renderer = new RootTreeRenderer(new RemoteStateCache(), provider);
		dragDrop = new TreeDragDrop(tree);
		// The 34-pixel width holds a 16-pixel icon, a 2-pixel gap and a second 16-pixel icon drawn
		// at x + 18 (18 + 16 = 34).
		final ImageData blank = new ImageData(34, 16, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		// A fresh byte array is all zeros, so every pixel is fully transparent.
		blank.alphaData = new byte[34 * 16];
		iconSpace = new Image(tree.getDisplay(), blank);

		// One Runnable instance is kept so that removeChangeListener gets the same object that was
		// added.
		final Runnable rebuild = this::rebuild;
		registry.addChangeListener(rebuild);
		tree.addListener(SWT.Dispose, e -> {
			registry.removeChangeListener(rebuild);
			iconSpace.dispose();
		});
		tree.addListener(SWT.Selection, e -> fireSelectionChanged());
		tree.addListener(SWT.PaintItem, this::paintIcons);
		// Group rows and empty space clear the tooltip, and no tooltip shows while a drag is
		// active.
		tree.addListener(SWT.MouseHover, e -> {
			final TreeItem item = tree.getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
			final RepositoryRoot root = item != null ? getNode(item).getRoot() : null;
			tree.setToolTipText(root != null && !dragDrop.isActive() ? getTooltip(root) : null);
		});
		new FileDragDropHandler(registry, context, this, this).registerTransfers();
		AutoRefresher.install(this, provider, registry);
		// Fills the tree once now; later fills come only from registry changes.
		rebuild();
	}

	public Control getControl() {
		return tree;
	}

	public boolean isDisposed() {
		return tree.isDisposed();
	}

	public void addSelectionListener(PanelSelectionListener listener) {
		selectionListeners.add(listener);
	}

	/**
	 * The root of the single selected row, else null.
	 */
	public SingleItem getSelectedItem() {
		final TreeItem[] selection = tree.getSelection();
		// A group row's node has no root, so a single selected group also gives null.
		return selection.length == 1 ? getNode(selection[0]).getRoot() : null;
	}

	/**
	 * Only root rows can match, so groups are never selected; listeners are told even when the
	 * selection did not change.
	 */
	public void selectRoots(Set roots) {
		final List<TreeItem> items = new ArrayList<TreeItem>();
		for (TreeItem item : getRootItems()) {
			if (roots.contains(getNode(item).getRoot()))
				items.add(item);
		}
		tree.setSelection(items.toArray(new TreeItem[0]));
		fireSelectionChanged();
	}

	/**
	 * Draws the rows anew from the roots' current status.
	 */
	public void refresh() {
		if (tree.isDisposed())
			return;
		for (TreeItem item : getRootItems()) {
			final String text = getDescription(getNode(item).getRoot());
			// Only changed texts are set. The later redraw is still needed because the icons come
			// from paintIcons and not from item state.
			if (!text.equals(item.getText()))
				item.setText(text);
		}
		tree.redraw();
	}

	@Override
	public TreeDragDrop getDragDrop() {
		return dragDrop;
	}

	@Override
	public Set<TreeNode> getSelectedNodes() {
		final Set<TreeNode> nodes = new HashSet<TreeNode>();
		for (TreeItem item : tree.getSelection())
			nodes.add(getNode(item));
		return nodes;
	}

	@Override
	public TreeNode getNode(TreeItem item) {
		// Every item made by rebuild gets its RootNode in createItem, which is what makes this
		// cast hold.
		return (TreeNode)item.getData();
	}

	private void rebuild() {
		if (tree.isDisposed())
			return;
		// The selection is kept by root rather than by item because removeAll disposes the items
		// and the new ones are different objects.
		final Set<RepositoryRoot> selected = new HashSet<RepositoryRoot>();
		for (TreeNode node : getSelectedNodes()) {
			if (node.getRoot() != null)
				selected.add(node.getRoot());
		}
		tree.removeAll();
		final List<RepositoryRoot> roots = registry.getRoots();
		// Ungrouped roots come first in registry order, and each node's index is the root's
		// position in the registry list.
		for (RepositoryRoot root : roots) {
			if (registry.getGroup(root) == null)
				createItem(new TreeItem(tree, SWT.NONE), new RootNode(null, root, roots.indexOf(root)));
		}
		final List<RootGroup> groups = registry.getGroups();
		for (RootGroup group : groups) {
			final TreeItem groupItem = new TreeItem(tree, SWT.NONE);
			// Group indexes start after all root indexes: with 3 roots and 2 groups, the groups
			// get 3 and 4.
			final RootNode groupNode = new RootNode(group, null, roots.size() + groups.indexOf(group));
			createItem(groupItem, groupNode);
			// Every group scans the whole root list and matches by identity, so each root lands
			// under at most one group.
			for (RepositoryRoot root : roots) {
				if (registry.getGroup(root) == group) {
					final RootNode node = new RootNode(null, root, roots.indexOf(root));
					groupNode.children.add(node);
					createItem(new TreeItem(groupItem, SWT.NONE), node);
				}
			}
			groupItem.setExpanded(true);
		}
		// Roots that left the registry simply drop out of the restored selection.
		final List<TreeItem> selection = new ArrayList<TreeItem>();
		for (TreeItem item : getRootItems()) {
			if (selected.contains(getNode(item).getRoot()))
				selection.add(item);
		}
		tree.setSelection(selection.toArray(new TreeItem[0]));
	}

	private void createItem(TreeItem item, RootNode node) {
		item.setData(node);
		if (node.getRoot() != null) {
			item.setImage(iconSpace);
			item.setText(getDescription(node.getRoot()));
		} else {
			item.setText(node.getName());
		}
	}

	/**
	 * Walks only two levels: top-level root rows, plus the children of every top-level row, which
	 * are the grouped roots. Group rows themselves are excluded.
	 */
	private List<TreeItem> getRootItems() {
		final List<TreeItem> items = new ArrayList<TreeItem>();
		for (TreeItem item : tree.getItems()) {
			if (getNode(item).getRoot() != null)
				items.add(item);
			for (TreeItem child : item.getItems())
				items.add(child);
		}
		return items;
	}

	private String getDescription(RepositoryRoot root) {
		final PlainText text = new PlainText();
		renderer.appendDescription(new RepositoryRow(root, true), null, text, Collections.emptyMap(), true);
		return text.toString();
	}

	/**
	 * A root without a repository shows just its directory path. Otherwise the repository part
	 * (row false) comes first, then the item part if the root has one.
	 */
	String getTooltip(RepositoryRoot root) {
		final PlainText text = new PlainText();
		if (root.getRepository() == null)
			return root.getDirectory().getPath();
		renderer.appendTooltip(new RepositoryRow(root, false), text);
		final RepositoryRow row = new RepositoryRow(root, true);
		if (row.getItem() != null) {
			// Two breaks leave one empty line between the repository part and the item part.
			text.appendLineBreaks(2);
			renderer.appendTooltip(row, text);
		}
		return text.toString();
	}

	private void paintIcons(Event event) {
		final RepositoryRoot root = getNode((TreeItem)event.item).getRoot();
		// Group rows and roots without a repository keep the reserved space empty.
		if (root == null || root.getRepository() == null)
			return;
		final Rectangle bounds = ((TreeItem)event.item).getImageBounds(0);
		// Centres a 16-pixel icon: image bounds 20 pixels high give y = bounds.y + 2.
		final int y = bounds.y + (bounds.height - 16) / 2;
		final RepositoryRow row = new RepositoryRow(root, true);
		renderer.getIcon(row, null).paint(event.gc, bounds.x, y);
		// The repository icon goes 18 pixels right of the item icon, and only when there is an
		// item.
		if (row.getItem() != null) {
			final Icon repositoryIcon = renderer.getIcon(new RepositoryRow(root, false), null);
			repositoryIcon.paint(event.gc, bounds.x + 18, y);
		}
	}

	private void fireSelectionChanged() {
		for (PanelSelectionListener listener : selectionListeners)
			listener.selectionChanged();
	}

	/**
	 * Collects the text of a renderer without its styles.
	 */
	static final class PlainText implements TextSink {
		private final StringBuilder text = new StringBuilder();

		@Override
		public void append(String string) {
			text.append(string);
		}

		@Override
		public void appendLineBreaks(int count) {
			for (int i = 0; i < count; i++)
				text.append('\n');
		}

		@Override
		public void appendLink(String string, String action) {
			text.append(string);
		}

		/**
		 * Image links add nothing, so getPosition counts text characters only.
		 */
		@Override
		public void appendLink(Image image, String action) {
		}

		@Override
		public void setBold(boolean bold) {
		}

		@Override
		public void setItalic(boolean italic) {
		}

		@Override
		public int getPosition() {
			return text.length();
		}

		@Override
		public String toString() {
			return text.toString();
		}
	}
}
