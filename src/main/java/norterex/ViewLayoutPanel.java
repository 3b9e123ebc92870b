/*
 * Defines the two built-in dock arrangements of the main window as trees of LayoutNode, addressed
 * by view id strings. Each addView call appends a named view and each addChild appends a nested
 * node, in the order the calls are made. Both layouts place the same seven view ids: directories,
 * branches, files, message, outgoing, output and changes. A view added to one layout must
 * therefore also be placed in the other.
 */
package norterex;

import org.eclipse.swt.widgets.Composite;

public final class ViewLayoutPanel extends com.miratra.color.gui.DockLayoutPanel {
	public ViewLayoutPanel(Composite parent, com.miratra.color.gui.DockLayoutConfigurator configurator) {
		if (parent == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		if (configurator == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		}
		super(parent, configurator);
	}

	@Override
	protected LayoutNode createDefaultLayout() {
		// Directories and branches form the first group of the default layout.
		LayoutNode files = new LayoutNode();
		files.addView("directories", 2, 3, true);
		files.addView("branches", 1, 2, true);

		LayoutNode bottomRight = new LayoutNode();
		bottomRight.addView("files", 7, 2, true);
		bottomRight.addView("message", 2, 1, false);

		LayoutNode output = new LayoutNode();
		output.addView("outgoing", 3, 1, true);
		output.addView("output", 3, 1, true);

		// Inside this node, the files/message group, the changes view and the outgoing/output
		// group follow each other in that order.
		LayoutNode bottom = new LayoutNode();
		bottom.addChild(bottomRight);
		bottom.addView("changes", 10, 2, true);
		bottom.addChild(output);

		LayoutNode left = new LayoutNode();
		left.addChild(files);
		left.addChild(bottom);

		// The root holds only the left node, which stacks the directories/branches group above the
		// bottom node.
		LayoutNode root = LayoutNodes.createRoot();
		root.addChild(left);
		return root;
	}

	@Override
	protected LayoutNode createCompactLayout() {
		// The compact layout groups directories, files and message in a single node.
		LayoutNode files = new LayoutNode();
		files.addView("directories", 2, 1, true);
		files.addView("files", 7, 1, true);
		files.addView("message", 3, 1, true);

		LayoutNode sideBars = new LayoutNode();
		// All three views in this group are added with false as the last argument, unlike in the
		// default layout, where only message is.
		sideBars.addView("branches", 1, 1, false);
		sideBars.addView("outgoing", 3, 1, false);
		sideBars.addView("output", 3, 1, false);

		LayoutNode root = LayoutNodes.createRoot();
		root.addChild(files);
		// Changes sits directly under the root, between the main group and the side group.
		root.addView("changes", 10, 3, true);
		root.addChild(sideBars);

		return root;
	}
}
