package norterex;

import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Tree;

/**
 * Drag and drop on a tree. While something is dragged from or over the tree, it shows no row
 * tooltips.
 */
public final class TreeDragDrop {
	private final Tree tree;
	private boolean dragging;
	private boolean dropping;

	TreeDragDrop(Tree tree) {
		this.tree = tree;
	}

	/**
	 * Hides the tooltip, which would cover the drag feedback.
	 */
	public void prepareDrag() {
		tree.setToolTipText(null);
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public void setDropping(boolean dropping) {
		this.dropping = dropping;
	}

	boolean isActive() {
		return dragging || dropping;
	}

	public void addDragSource(int operations, Transfer[] transfers, DragSourceListener listener) {
		final DragSource source = new DragSource(tree, operations);
		source.setTransfer(transfers);
		source.addDragListener(listener);
	}

	public void addDropTarget(int operations, Transfer[] transfers, DropTargetListener listener) {
		final DropTarget target = new DropTarget(tree, operations);
		target.setTransfer(transfers);
		target.addDropListener(listener);
	}
}
