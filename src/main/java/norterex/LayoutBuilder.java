package norterex;

import org.eclipse.swt.widgets.Composite;

/**
 * A GridBuilder taken row by row in one column; a builder can be put into another's cell.
 */
public final class LayoutBuilder extends GridBuilder {
	private LayoutBuilder (Composite composite) {
		super (composite);
	}

	public static LayoutBuilder create (Composite composite) {
		return new LayoutBuilder (composite);
	}

	public void addPreferred () {
		addRow ();
	}

	public void addFill () {
		addFillRow ();
	}

	public void add (LayoutBuilder builder, int row, int column) {
		addSpanned (builder.composite, row, column, 1, 1);
	}
}
