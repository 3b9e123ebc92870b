/*
 * Edits a working list of ToolDefinition objects whose names the SWT list shows at the same
 * indexes. Picking, adding or removing a tool calls show to refill the name, command and arguments
 * fields. Each typed change goes through edit into the selected tool and its list entry. load
 * takes the very objects held by DebugSettings, so edits change them in place, and save puts the
 * page's list back into the settings.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * The external tools: a list to pick one, its name, command and arguments.
 */
final class ToolsPreferencesPage extends FieldsPage {
	private final Collection<?> options;
	private final int width;
	/**
	 * Kept index for index with the list entries; add, remove and load change both together.
	 */
	private final java.util.List<ToolDefinition> tools = new ArrayList<ToolDefinition> ();
	private List list;
	private Text name;
	private Text command;
	private Text arguments;
	// True while show fills the fields, so their changes are not edits.
	private boolean showing;

	/**
	 * The options are the placeholders arguments may hold.
	 */
	ToolsPreferencesPage (Collection<?> options, int width, Session session) {
		super ("Tools");
		this.options = options;
		this.width = width;
	}

	@Override
	protected void createFields () {
		list = add ("Tools:", new List (panel, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL));
		list.setData ("height", 100);
		list.addListener (SWT.Selection, e -> show ());
		final Composite buttons = add (null, new Composite (panel, SWT.NONE));
		buttons.setLayout (new RowLayout ());
		final Button add = new Button (buttons, SWT.PUSH);
		add.setText ("Add");
		add.addListener (SWT.Selection, e -> {
			final ToolDefinition tool = new ToolDefinition ();
			tool.set ("New Tool", "", "");
			tools.add (tool);
			list.add (tool.getName ());
			list.select (tools.size () - 1);
			show ();
		});
		final Button remove = new Button (buttons, SWT.PUSH);
		remove.setText ("Remove");
		remove.addListener (SWT.Selection, e -> {
			if (list.getSelectionIndex () >= 0) {
				// The tool goes first by the same index, then its entry; show then follows
				// whatever the list selects.
				tools.remove (list.getSelectionIndex ());
				list.remove (list.getSelectionIndex ());
				show ();
			}
		});
		name = text ("Name:", SWT.SINGLE);
		command = text ("Command:", SWT.SINGLE);
		arguments = text ("Arguments:", SWT.SINGLE);
		if (!options.isEmpty ())
			hint ("Arguments may hold the placeholders " + options + ".", width);
		for (Text field : new Text[] {name, command, arguments})
			field.addListener (SWT.Modify, e -> edit ());
	}

	private void show () {
		final int index = list.getSelectionIndex ();
		final ToolDefinition tool = index >= 0 ? tools.get (index) : null;
		// Stops the three setText Modify events from running edit, which would write half-refilled
		// fields into the tool.
		showing = true;
		name.setText (tool != null ? tool.getName () : "");
		command.setText (tool != null ? tool.getCommand () : "");
		arguments.setText (tool != null ? tool.getArguments () : "");
		showing = false;
	}

	private void edit () {
		final int index = list.getSelectionIndex ();
		// Typing with no tool selected changes nothing.
		if (!showing && index >= 0) {
			tools.get (index).set (name.getText (), command.getText (), arguments.getText ());
			list.setItem (index, name.getText ());
		}
	}

	void load (DebugSettings settings) {
		tools.clear ();
		list.removeAll ();
		for (Object tool : settings.getTools ()) {
			tools.add ((ToolDefinition)tool);
			list.add (((ToolDefinition)tool).getName ());
		}
		show ();
	}

	void save (DebugSettings settings) {
		// The settings' tools are emptied and refilled with the page's objects, in its order.
		settings.getTools ().clear ();
		settings.getTools ().addAll (tools);
	}
}
