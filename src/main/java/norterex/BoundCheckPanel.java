/*
 * A step panel whose header and content come from a CheckPage. createHeader puts a placeholder
 * control into page.header. createContent wraps the page's list in a framed composite, limits it
 * to single selection and ties a dispose listener to this panel.
 */
package norterex;

import java.util.Collections;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class BoundCheckPanel extends com.miratra.color.gui.StepPanel {
	final CheckPage page;

	BoundCheckPanel(CheckPage page, String title, String description, com.miratra.color.gui.StepOwner owner) {
		this.page = page;
		super(title, description, owner);
	}

	@Override
	protected Control createHeader(Composite parent) {
		if (parent == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		// The placeholder is stored on the page before being returned, so the page holds a
		// reference to the same header control the panel shows.
		page.header = com.miratra.color.gui.Panels.createPlaceholder(parent);
		return page.header;
	}

	@Override
	protected Control createContent(Composite parent) {
		if (parent == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		com.miratra.color.gui.FramedComposite step;
		final Composite result;
		step = com.miratra.color.gui.FramedComposite.create(parent);
		Control control = page.createList(step.getContent());
		// page.list must be non-null right after createList; single selection is forced here
		// whatever createList configured.
		page.list.setMultiSelect(false);
		// The listener is given this panel, and it runs when the list control is disposed.
		control.addListener(SWT.Dispose, new ListDisposeListener(this));
		result = step.getComposite();
		if (result == null) {
			throw new IllegalStateException(String.format("@NotNull method must not return null"));
		}
		return result;
	}

	@Override
	protected Set getFocusControls() {
		// Focus goes to the list control alone, so page.list must exist before this is called.
		return Collections.singleton(page.list.getControl());
	}
}
