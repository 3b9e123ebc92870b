/*
 * Shows one file's Git history in its own window and lets the user open chosen revisions.
 * showHistory runs a JGit log limited to the path and turns each commit into a numbered
 * RevisionItem. It then creates the panel and wires its open action to one FileRevisionTask per
 * selected row. Last, it fills the model and calls refresh before opening the shell. Table rows
 * mirror model.getItems by index, which getSelectedItems and setSelectedItems rely on, so refresh
 * must follow each model change. initialize must come before refresh or any open action, since
 * both read the fields it sets.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import com.miratra.color.gui.ActionHandler;

/**
 * The history of a file in a window of its own: a RevisionEntry per commit that changed it, newest
 * first. "Open" (or a double click) shows the file's content at the selected revisions.
 */
public final class RevisionPanel implements RevisionView {
	private final RevisionModel model = new RevisionModel ();
	private final Shell shell;
	private final Table table;
	private TitleSource titleSource;
	private TitleMode titleMode;
	private ActionHandler handler;
	private ViewCallback callback;

	RevisionPanel (Shell parent) {
		shell = new Shell (parent, SWT.SHELL_TRIM);
		shell.setLayout (new GridLayout ());
		table = new Table (shell, SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER);
		table.setHeaderVisible (true);
		table.setLayoutData (new GridData (SWT.FILL, SWT.FILL, true, true));
		for (String title : new String[] {ColumnNames.revision (), ColumnNames.date (), ColumnNames.message ()})
			new TableColumn (table, SWT.LEFT).setText (title);
		final Button open = new Button (shell, SWT.PUSH);
		open.setText ("Open");
		// The handler is read only when the event fires, so a panel used before initialize fails
		// here rather than at construction.
		open.addListener (SWT.Selection, e -> handler.handleAction ("open", getSelectedItems ()));
		// DefaultSelection is the double click (or Enter) on a row, giving the same action as the
		// Open button.
		table.addListener (SWT.DefaultSelection, e -> handler.handleAction ("open", getSelectedItems ()));
		// Selection changes reach a callback only when one was given; showHistory passes none.
		table.addListener (SWT.Selection, e -> {
			if (callback != null)
				callback.selectionChanged (this);
		});
		shell.setSize (700, 400);
	}

	/**
	 * Opens the history of the file at path (in the repository with the given work tree) over the
	 * session's window.
	 */
	public static RevisionPanel showHistory (Session session, File workTree, String path) throws IOException, GitException {
		final List<RevCommit> commits = new ArrayList<RevCommit> ();
		try (Git git = Git.open (workTree)) {
			// addPath keeps only the commits that touched the path, walking from HEAD; the list is
			// gathered before the Git instance closes.
			git.log ().addPath (path).call ().forEach (commits::add);
		}
		catch (GitAPIException e) {
			throw new GitException (e);
		}
		final List<RevisionItem> items = new ArrayList<RevisionItem> ();
		for (RevCommit commit : commits) {
			// Commit time is in seconds since the epoch and Date wants milliseconds; the long
			// literal keeps the product from overflowing int. The short name is the id abbreviated
			// to 7 hex digits.
			final RevisionInfo info = new RevisionInfo (new RevisionId (commit.getName ()), commit.abbreviate (7).name (), new Date (commit.getCommitTime () * 1000L), commit.getShortMessage ());
			// Entries count down from the total, because items grows by one each turn. With 3
			// commits the first gets 3, then 2, then 1.
			items.add (new RevisionItem (new RevisionEntry (commits.size () - items.size (), info)));
		}
		final FileSpec file = new FileRequest (workTree, new FileHandle (path));
		final RepoContext context = new RepoContext (session);
		final TaskExecutor executor = TaskExecutor.of (session);
		// Without rename tracking the file has one path in every revision.
		final Resolver resolver = entry -> new FileHandle (path);
		final RevisionPanel panel = new RevisionPanel (session.getShell ());
		// The action name is not checked: every selected row gets its own FileRevisionTask, run in
		// selection order.
		panel.initialize (() -> path, TitleMode.PATH, (action, selected) -> {
			for (Object item : selected)
				new FileRevisionTask (resolver, (RevisionItem)item, file, context, executor).run ();
		}, null);
		// The model is filled after initialize because refresh reads the title source and mode set
		// there.
		panel.model.setItems (items);
		panel.refresh ();
		panel.shell.open ();
		return panel;
	}

	@Override
	public void initialize (TitleSource titleSource, TitleMode titleMode, ActionHandler handler, ViewCallback callback) {
		this.titleSource = titleSource;
		this.titleMode = titleMode;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public RevisionModel getModel () {
		return model;
	}

	@Override
	public void setSelectedItems (Collection selectedItems) {
		table.deselectAll ();
		// A row is found by the item's index in the model, so an item the model does not hold
		// gives -1 here.
		for (Object item : selectedItems)
			table.select (model.getItems ().indexOf (item));
	}

	@Override
	public void refresh () {
		final String title = titleSource.getTitle ();
		// TitleMode.NAME keeps only the last path element, e.g. "src/A.java" becomes "A.java"; any
		// other mode shows the title whole.
		shell.setText ("History of " + (titleMode == TitleMode.NAME ? new File (title).getName () : title));
		// Rows are rebuilt from scratch so that table index i is model index i.
		table.removeAll ();
		for (RevisionItem item : model.getItems ()) {
			final Item entry = item.getEntry ();
			// The date uses the default locale's short date and time format.
			new TableItem (table, SWT.NONE).setText (new String[] {entry.getLabel (), DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT).format (entry.getDate ()), entry.getDescription ()});
		}
		// Columns are packed after all rows exist so each fits its widest text.
		for (TableColumn column : table.getColumns ())
			column.pack ();
	}

	/**
	 * Selects the given items, or with gotoNext the item after the last of them (if any).
	 */
	@Override
	public void select (List selectedItems, boolean gotoNext) {
		final List<RevisionItem> items = model.getItems ();
		// next is one past the last given item's index. Items [a,b,c] with selection [a,b] give 2.
		// An empty selection, or a last item not in the model (indexOf -1), gives 0.
		final int next = selectedItems.isEmpty () ? 0 : items.indexOf (selectedItems.get (selectedItems.size () - 1)) + 1;
		// Only a next inside the list moves the selection (to c in the example); otherwise the
		// given items stay selected.
		setSelectedItems (gotoNext && next > 0 && next < items.size () ? List.of (items.get (next)) : selectedItems);
	}

	public Shell getShell () {
		return shell;
	}

	public List<RevisionItem> getSelectedItems () {
		final List<RevisionItem> selected = new ArrayList<RevisionItem> ();
		// Selection indices map straight to model positions, which holds while the rows come from
		// the current model.
		for (int index : table.getSelectionIndices ())
			selected.add (model.getItems ().get (index));
		return selected;
	}
}
