/*
 * Builds an SWT shell with the page tree on the left, a stacked page area beside it, and a status
 * label and OK/Cancel buttons below; selecting a tree item raises that item's PageNode control to
 * the top of the stack. Subclasses add pages through addPage from createPages. setTitle must come
 * before open. restoreState must also come before open for saved bounds to be applied. Background
 * work reports through setStatus, and setBusy disables OK while it runs.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A dialog of pages picked in a tree, with OK and Cancel. open builds the pages (createPages), then
 * configureShell, and shows the page named in selectedPages[0] (else the first); on closing,
 * the shown page's name goes back there and the bounds into the state store. The listener hears
 * DialogListener.OK, CANCEL or CLOSED. The dialog is its own session: dialogs it opens sit on it.
 */
public abstract class PreferencesDialogBase implements Session, ProgressContext {
	private final int style;
	/**
	 * A one-element array shared with the caller: open reads slot 0, and close writes the shown
	 * page's name back into it.
	 */
	private final String[] selectedPages;
	private final Session session;
	private String title = "";
	private StateStore state;
	private DialogListener listener;
	private Shell shell;
	private Tree tree;
	private Label status;
	private Button okButton;

	protected PreferencesDialogBase (int style, String[] selectedPages, Session session) {
		this.style = style;
		this.selectedPages = selectedPages;
		this.session = session;
	}

	protected abstract void createPages (Composite parent);

	public void setTitle (String title) {
		this.title = title;
	}

	public Session getSession () {
		return this;
	}

	@Override
	public Shell getShell () {
		return shell;
	}

	public void restoreState (StateStore state) {
		this.state = state;
	}

	protected PageNode addPage (PreferencesPage page, PageNode parent, Composite pages) {
		// A null parent makes a top-level item. The page's control goes into the stacked composite
		// and stays hidden until its item is selected. The tree must already exist, so this only
		// works from createPages.
		final TreeItem item = parent != null ? new TreeItem (parent.item, SWT.NONE) : new TreeItem (tree, SWT.NONE);
		item.setText (page.getName ());
		final PageNode node = new PageNode (page, item, page.createControl (pages));
		item.setData (node);
		return node;
	}

	protected void configureShell (Shell shell) {
		shell.setText (title);
	}

	public void open (DialogListener listener) {
		this.listener = listener;
		shell = new Shell (session.getShell (), style);
		// Three columns: the tree takes one and the pages span two; on the next row the status
		// spans two and the buttons take the third.
		shell.setLayout (new GridLayout (3, false));
		tree = new Tree (shell, SWT.BORDER | SWT.SINGLE);
		final GridData treeData = new GridData (SWT.FILL, SWT.FILL, false, true);
		treeData.widthHint = 160;
		tree.setLayoutData (treeData);
		final Composite pages = new Composite (shell, SWT.NONE);
		pages.setLayoutData (new GridData (SWT.FILL, SWT.FILL, true, true, 2, 1));
		final StackLayout stack = new StackLayout ();
		stack.marginWidth = stack.marginHeight = 8;
		pages.setLayout (stack);
		// The cast holds because every item made by addPage carries its PageNode.
		tree.addListener (SWT.Selection, e -> {
			stack.topControl = ((PageNode)e.item.getData ()).control;
			pages.layout ();
		});
		createPages (pages);
		status = new Label (shell, SWT.NONE);
		status.setLayoutData (new GridData (SWT.FILL, SWT.CENTER, true, false, 2, 1));
		final Composite buttons = new Composite (shell, SWT.NONE);
		buttons.setLayout (new GridLayout (2, true));
		okButton = addButton (buttons, "OK", this::okPressed);
		addButton (buttons, "Cancel", () -> close (DialogListener.CANCEL));
		shell.setDefaultButton (okButton);
		// Vetoing the platform close routes the window button through close, so the state is saved
		// and the listener hears CLOSED.
		shell.addListener (SWT.Close, e -> {
			e.doit = false;
			close (DialogListener.CLOSED);
		});
		configureShell (shell);
		// createPages must add at least one page, or getItem(0) throws.
		TreeItem selected = tree.getItem (0);
		// Flattening the tree lets nested pages match too; if two pages share a name, the later
		// one in depth-first order wins.
		for (TreeItem item : items (tree.getItems ())) {
			item.setExpanded (true);
			if (item.getText ().equals (selectedPages[0]))
				selected = item;
		}
		tree.setSelection (selected);
		stack.topControl = ((PageNode)selected.getData ()).control;
		// Stored as "x,y,width,height", for example "100,80,780,540"; any other number of parts
		// falls back to 780 by 540.
		final String[] bounds = state != null && state.get ("bounds") != null ? state.get ("bounds").split (",") : null;
		if (bounds != null && bounds.length == 4)
			shell.setBounds (Integer.parseInt (bounds[0]), Integer.parseInt (bounds[1]), Integer.parseInt (bounds[2]), Integer.parseInt (bounds[3]));
		else
			shell.setSize (780, 540);
		shell.open ();
	}

	/**
	 * Lists the items depth-first, each parent before its children.
	 */
	private static java.util.List<TreeItem> items (TreeItem[] items) {
		final java.util.List<TreeItem> all = new java.util.ArrayList<TreeItem> ();
		for (TreeItem item : items) {
			all.add (item);
			all.addAll (items (item.getItems ()));
		}
		return all;
	}

	private static Button addButton (Composite parent, String text, Runnable action) {
		final Button button = new Button (parent, SWT.PUSH);
		button.setText (text);
		button.setLayoutData (new GridData (90, SWT.DEFAULT));
		button.addListener (SWT.Selection, e -> action.run ());
		return button;
	}

	/**
	 * Closes with OK; subclasses check and save first.
	 */
	protected void okPressed () {
		close (DialogListener.OK);
	}

	public void close (int result) {
		// Makes a second close a no-op, so the listener hears exactly one result.
		if (shell == null || shell.isDisposed ())
			return;
		if (tree.getSelectionCount () > 0)
			selectedPages[0] = tree.getSelection ()[0].getText ();
		final Rectangle bounds = shell.getBounds ();
		if (state != null)
			state.put ("bounds", bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height);
		shell.dispose ();
		// The shell is already disposed when the listener runs.
		listener.dialogClosed (result);
	}

	@Override
	public void setStatus (String text) {
		// Reports that arrive after the dialog closed are dropped.
		if (!status.isDisposed ())
			status.setText (text != null ? text : "");
	}

	@Override
	public void setBusy (boolean busy) {
		if (!okButton.isDisposed ())
			okButton.setEnabled (!busy);
	}
}
