/*
 * show resets the view and starts a Git or Mercurial browser on the executor. setData, given the
 * loaded data, fills the table rows and the header links. Menu actions that need the branch names
 * wait in a pending list, and runPending runs them only once the model reports loaded. modify
 * changes the repository on the calling thread, through JGit or hg, and then calls show again.
 * That resets the model, so later pending actions wait for the new list.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.GitCommand;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import com.miratra.color.gui.TextSink;

/**
 * The branches view: the local and remote branches and the tags of a repository (Git through
 * JGit, Mercurial through hg), with the current branch (and active bookmark) as links above. Its
 * context menu creates and renames branches and deletes tags.
 */
public final class BranchesView extends Composite implements BrowserView, TagView, TagStore, TagOwner, RenderContext, RowContext {
	private final Session session;
	private final TaskExecutor executor;
	private final RepoCache repos = new RepoCache ();
	private final DateFormats dateFormats = new DateFormats ();
	private final DateTextFormatter dateTextFormatter = new DateTextFormatter ();
	/**
	 * A condition that tests false is taken as a tag that could not be deleted, and runPending
	 * warns about it.
	 */
	private final List<Condition> pending = new ArrayList<Condition> ();
	private final Link header;
	private final Table table;
	/**
	 * Indexed by Sink.style: 0 is plain, 1 bold and 2 italic.
	 */
	private final Font[] fonts;
	/**
	 * Compared by identity in setData, so data for a work tree no longer shown is dropped.
	 */
	private RepositoryRef repository;
	/**
	 * Reports "not loaded" until setData replaces it with the loaded data.
	 */
	private TagViewModel model = () -> false;
	private List<RefListItem> rows = Collections.emptyList ();
	/**
	 * The row selected when the menu last opened; the rename and delete items act on this row.
	 */
	private RefListItem menuRow;

	public BranchesView (Composite parent, Session session) {
		super (parent, SWT.NONE);
		this.session = session;
		executor = TaskExecutor.of (session);
		setLayout (new GridLayout ());
		header = new Link (this, SWT.NONE);
		header.setLayoutData (new GridData (SWT.FILL, SWT.CENTER, true, false));
		// A header link selects the matching row in the table.
		header.addListener (SWT.Selection, e -> showLink (e.text));
		table = new Table (this, SWT.FULL_SELECTION | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setLayoutData (new GridData (SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible (true);
		for (String name : new String[] {"Name", "Details"}) {
			final TableColumn column = new TableColumn (table, SWT.LEFT);
			column.setText (name);
			column.setWidth (120);
		}
		fonts = new Font[] {table.getFont (), font (SWT.BOLD), font (SWT.ITALIC)};
		final Menu menu = new Menu (table);
		// The checker gets the local branches when the action runs, which is after the list has
		// loaded.
		final MenuItem create = MainWindow.addItem (menu, "New Branch...", () -> whenLoaded (() -> BranchNameDialog.open (session, "New Branch", "", (BranchNameChecker)BranchNameChecker.createListChecker (getLocalBranches ()),
			name -> modify (git -> git.branchCreate ().setName (name), "branch", name))));
		final MenuItem rename = MainWindow.addItem (menu, "Rename Branch...", () -> {
			final String old = menuRow.getName ();
			// Renaming to the same name does nothing. Git uses JGit's rename; hg renames a
			// bookmark, which is why the menu allows only bookmarks there.
			whenLoaded (() -> BranchNameDialog.open (session, "Rename Branch", old, (BranchNameChecker)BranchNameChecker.createChecker (getLocalBranches (), new BranchName (old)), name -> {
				if (!name.equals (old))
					modify (git -> git.branchRename ().setOldName (old).setNewName (name), "bookmark", "--rename", old, name);
			}));
		});
		// The item is enabled only for tag rows, so the cast holds.
		final MenuItem delete = MainWindow.addItem (menu, "Delete Tag", () -> deleteTag (((TagListItem)menuRow).getTag ()));
		menu.addListener (SWT.Show, e -> {
			final RefListItem row = menuRow = getSelected ();
			create.setEnabled (repository != null);
			// Rename needs a local branch, and under Mercurial it must also be a bookmark.
			rename.setEnabled (row instanceof BranchListItem && ((BranchListItem)row).getRef () instanceof LocalBranch && (!isHg () || ((BranchListItem)row).getRef () instanceof Bookmark));
			delete.setEnabled (row instanceof TagListItem);
		});
		table.setMenu (menu);
	}

	private Font font (int style) {
		final FontData[] data = table.getFont ().getFontData ();
		for (FontData item : data)
			item.setStyle (style);
		final Font font = new Font (getDisplay (), data);
		// Fonts made here must be disposed; this listener does so when the view is disposed.
		addListener (SWT.Dispose, e -> font.dispose ());
		return font;
	}

	/**
	 * Shows the branches and tags of the repository with the given work tree (a Mercurial one if it
	 * has .hg); null shows nothing. Actions waiting for another work tree's list are dropped.
	 */
	public void show (final File workTree) {
		// Pending actions are kept only when the same work tree is shown again, as happens after
		// modify.
		if (repository == null || !repository.getDirectory ().equals (workTree))
			pending.clear ();
		// A new reference on every call, so a setData from an earlier load fails the identity
		// test.
		repository = workTree != null ? () -> workTree : null;
		model = () -> false;
		rows = Collections.emptyList ();
		table.removeAll ();
		header.setText ("");
		if (workTree == null)
			return;
		setLoading (true);
		// isHg reads the repository just assigned, so the kind of browser matches the new work
		// tree.
		final Browser browser = isHg () ? new HgTagBranchBrowser (repository, repos, executor, this) : new GitTagBranchBrowser (repository, executor, this);
		executor.execute (() -> browser.execute (DiffOptions.DEFAULT));
	}

	private boolean isHg () {
		return repository != null && new File (repository.getDirectory (), ".hg").isDirectory ();
	}

	@Override
	public void setLoading (boolean loading) {
		// Only switching loading on touches the header; setData later replaces the text with the
		// links.
		if (loading)
			header.setText ("Loading...");
	}

	@Override
	public void setData (RepositoryRef repository, BrowserData data) {
		if (repository != this.repository)
			return;
		// Branches come first, then tags; table index i matches rows index i, which showLink
		// relies on.
		rows = new ArrayList<RefListItem> (data.getBranches ());
		rows.addAll (data.getTags ());
		table.removeAll ();
		final StringBuilder links = new StringBuilder ();
		for (RefListItem row : rows) {
			final TableItem item = new TableItem (table, SWT.NONE);
			final Sink name = new Sink ();
			row.render (this, name, this);
			final Sink details = new Sink ();
			row.renderDetails (this, details, this);
			item.setText (new String[] {name.text.toString (), details.text.toString ()});
			// Only the name column gets the bold or italic font.
			item.setFont (0, fonts[name.style]);
			item.setImage (row.getIcon () != null ? row.getIcon ().getImage () : null);
			item.setData (row);
			final LinkTarget link = linkOf (row);
			// A non-null link means the row is a branch row, so the cast holds. The link goes into
			// the header for a head row or the current local branch; for example, with main
			// current the header shows one link to main.
			if (link != null && (row.isHead () || ((BranchListItem)row).getRef () instanceof LocalBranch && ((LocalBranch)((BranchListItem)row).getRef ()).isCurrent ()))
				links.append ("<a href=\"" + link.getUri () + "\">" + link.getText () + "</a>  ");
		}
		for (TableColumn column : table.getColumns ())
			column.pack ();
		header.setText (links.toString ());
		layout ();
		// Set after the table is filled, so pending actions see the new rows.
		model = data;
		runPending ();
	}

	private static LinkTarget linkOf (RefListItem row) {
		final BranchRef ref = row instanceof BranchListItem ? ((BranchListItem)row).getRef () : null;
		return ref instanceof Bookmark ? new BookmarkLink ((Bookmark)ref) : ref != null ? new BranchLink (ref) : null;
	}

	/**
	 * Selects the row a branch:// or bookmark:// link leads to; false if none is shown.
	 */
	public boolean showLink (String uri) {
		for (int i = 0; i < rows.size (); i++) {
			// Compares the whole URI; rows without a link are skipped.
			if (linkOf (rows.get (i)) != null && linkOf (rows.get (i)).getUri ().equals (uri)) {
				table.setSelection (i);
				return true;
			}
		}
		return false;
	}

	private RefListItem getSelected () {
		// The table allows a single selection, so the first selected item is the only one.
		return table.getSelectionCount () > 0 ? (RefListItem)table.getSelection ()[0].getData () : null;
	}

	private List<BranchRef> getLocalBranches () {
		final List<BranchRef> branches = new ArrayList<BranchRef> ();
		for (RefListItem row : rows) {
			if (row instanceof BranchListItem && ((BranchListItem)row).getRef () instanceof LocalBranch)
				branches.add (((BranchListItem)row).getRef ());
		}
		return branches;
	}

	/**
	 * Deletes the tag once the tag list has loaded, if it is still listed.
	 */
	void deleteTag (TagRef tag) {
		// Queued instead of run at once, so a deletion asked for while loading happens once the
		// list is in.
		pending.add (new TagDeleteCheck (this, this, this, tag));
		runPending ();
	}

	/**
	 * Runs the action once the list has loaded, so that a name dialog checks the repository's names.
	 */
	private void whenLoaded (Runnable action) {
		pending.add (() -> {
			action.run ();
			// Always returns true, so the runPending warning never fires for these actions.
			return true;
		});
		runPending ();
	}

	private void runPending () {
		// Works on a copy and empties the list first, because a condition may add to pending while
		// the loop runs, for example through show.
		final List<Condition> conditions = new ArrayList<Condition> (pending);
		pending.clear ();
		for (Condition condition : conditions) {
			// a deletion shows the repository again, so later ones wait for it to load
			if (!model.isLoaded ())
				pending.add (condition);
			else if (!condition.test ())
				MessageDialogs.showWarning ("Delete Tag", "The tag can not be deleted: it is no longer there.", null, false, session);
		}
	}

	@Override
	public Object getModel () {
		return model;
	}

	@Override
	public TagDeletion prepare (final TagRef tag) {
		return new TagDeletion () {
			@Override
			public boolean canDelete () {
				// Matches by name among the tag rows of the current list; a tag already gone from
				// the list gives false.
				for (RefListItem row : rows) {
					if (row instanceof TagListItem && row.getName ().equals (tag.getName ()))
						return true;
				}
				return false;
			}

			@Override
			public void execute () {
				// JGit deletes the tag by name; hg gets the arguments tag --remove and the name.
				modify (git -> git.tagDelete ().setTags (tag.getName ()), "tag", "--remove", tag.getName ());
			}
		};
	}

	/**
	 * Changes the repository (with JGit, or hg and the given arguments), then shows it again; a
	 * failure is shown in an error dialog.
	 */
	private void modify (Function<Git, GitCommand<?>> command, String... hgArgs) {
		// Read before the change, because show below replaces the repository.
		final File workTree = repository.getDirectory ();
		try {
			if (isHg ())
				repos.open (repository, 0).getRepo ().hg (hgArgs);
			else {
				try (Git git = Git.open (workTree)) {
					command.apply (git).call ();
				}
			}
		} catch (IOException | GitAPIException | GitException e) {
			ErrorDialogs.show (e instanceof GitException ? (GitException)e : new GitException (e), false, session);
		}
		// Runs after success or failure alike, so the list reloads and pending actions wait for it
		// again.
		show (workTree);
	}

	@Override
	public boolean isSelected () {
		return false;
	}

	@Override
	public DateFormats getDateFormats () {
		return dateFormats;
	}

	@Override
	public DateTextFormatter getDateTextFormatter () {
		return dateTextFormatter;
	}

	@Override
	public List buildRows (LogNode parent) {
		// Only the top level has rows; no row has children.
		return parent == null ? rows : Collections.emptyList ();
	}

	/**
	 * Collects a row's text; style is 1 once bold was set, 2 once italic was.
	 */
	private static final class Sink implements TextSink {
		final StringBuilder text = new StringBuilder ();
		int style;

		@Override
		public void append (String s) {
			text.append (s);
		}

		@Override
		public void appendLineBreaks (int count) {
			// A line break becomes a single space, so multi-line text fits in one cell.
			text.append (' ');
		}

		@Override
		public void appendLink (String linkText, String action) {
			append (linkText);
		}

		/**
		 * Images in links are dropped; row icons come from getIcon instead.
		 */
		@Override
		public void appendLink (Image image, String action) {
		}

		@Override
		public void setBold (boolean bold) {
			// Turning bold off keeps the style, so the later of bold or italic wins; bold then
			// italic gives 2.
			style = bold ? 1 : style;
		}

		@Override
		public void setItalic (boolean italic) {
			style = italic ? 2 : style;
		}

		@Override
		public int getPosition () {
			// The position is the number of characters collected so far.
			return text.length ();
		}
	}
}
