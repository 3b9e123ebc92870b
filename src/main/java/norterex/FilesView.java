package norterex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import com.miratra.color.gui.ColumnAlignment;
import com.miratra.color.gui.Icon;

/**
 * The files view: the files of the root selected in the directories view (see WorkTreeFiles) with
 * their name, status, relative directory and copy source, directory by directory. Its toolbar
 * shows or hides the unchanged, unversioned and ignored files (VisibilityFilter), tells how many
 * are hidden, and opens the history of the selected file. Other parts read the selected files
 * with getSelection (an ItemCollection of FileEntry) or getSelectedNodes (an ItemGroup), and hear
 * of each change of selection or content through addSelectionListener.
 */
public final class FilesView extends Composite {
	private static final Set<FileStatus> WITHOUT_HISTORY = EnumSet.of(FileStatus.ADDED, FileStatus.UNVERSIONED, FileStatus.IGNORED);
	private final Session session;
	private final VisibilityFilter filter = new VisibilityFilter();
	private final ChildrenProvider order;
	private final List<Column> columns;
	private final Label hidden;
	private final Button history;
	private final Button annotate;
	private final Table table;
	private final Image iconSpace;
	private final List<Runnable> selectionListeners = new ArrayList<Runnable>();
	private RepositoryRoot root;
	private RepositoryInfo info;
	private FileNode tree;

	public FilesView(Composite parent, RootRegistry registry, Session session) {
		super(parent, SWT.NONE);
		this.session = session;
		order = filter.createChildrenProvider(registry);
		columns = List.of(new TextColumn("Name") {
			@Override
			protected String getText(Object item) {
				return ((FileEntry)item).getName();
			}
		}, new StatusColumn(), filter.createRelativeColumn(), new CopiedFromColumn());
		setLayout(new GridLayout());
		final Composite bar = new Composite(this, SWT.NONE);
		bar.setLayout(new RowLayout());
		final FileViewOptions options = filter.getOptions();
		addOption(bar, "Unchanged", options.isShowUnchanged(), options::setShowUnchanged);
		addOption(bar, "Unversioned", options.isShowUnversioned(), options::setShowUnversioned);
		addOption(bar, "Ignored", options.isShowIgnored(), options::setShowIgnored);
		history = new Button(bar, SWT.PUSH);
		history.setText("Show History");
		history.addListener(SWT.Selection, e -> showHistory());
		annotate = new Button(bar, SWT.PUSH);
		annotate.setText("Annotate");
		annotate.addListener(SWT.Selection, e -> annotate());
		hidden = new Label(bar, SWT.NONE);
		table = new Table(this, SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(true);
		for (Column column : columns)
			new TableColumn(table, column.getAlignment() == ColumnAlignment.RIGHT ? SWT.RIGHT : SWT.LEFT).setText(column.getLabel());
		final ImageData blank = new ImageData(16, 16, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		blank.alphaData = new byte[16 * 16];
		iconSpace = new Image(getDisplay(), blank);
		addListener(SWT.Dispose, e -> iconSpace.dispose());
		table.addListener(SWT.PaintItem, e -> {
			final Icon icon = columns.get(e.index).getIcon(e.item.getData());
			if (icon != null) {
				final Rectangle bounds = ((TableItem)e.item).getImageBounds(e.index);
				icon.paint(e.gc, bounds.x, bounds.y + (bounds.height - 16) / 2);
			}
		});
		table.addListener(SWT.Selection, e -> selectionChanged());
		fill();
	}

	private void addOption(Composite bar, String text, boolean selected, Consumer<Boolean> option) {
		final Button button = new Button(bar, SWT.CHECK);
		button.setText(text);
		button.setSelection(selected);
		button.addListener(SWT.Selection, e -> {
			option.accept(button.getSelection());
			fill();
		});
	}

	/**
	 * Shows the files of the root, none for null or a root whose working tree is missing. They are
	 * read again only when the root's status was computed anew since (it changed on disk).
	 */
	public void show(RepositoryRoot root) {
		if (root != null && root == this.root && root.getRepositoryInfo() == info && tree != null)
			return;
		this.root = root;
		info = root != null ? root.getRepositoryInfo() : null;
		tree = null;
		try {
			if (root != null && root.getRepository() != null && root.getDirectory().isDirectory())
				tree = WorkTreeFiles.read(root, order);
		} catch (IOException | GitException e) {
			MessageDialogs.showError("Files", "Could not read the status of " + root.getFile() + ".", e.getMessage(), false, session);
		}
		fill();
	}

	private void fill() {
		final List<FileEntry> visible = new ArrayList<FileEntry>();
		final HiddenCounts counts = filter.createStatsProvider().collect(tree, visible, new ArrayList<FileEntry>());
		table.removeAll();
		for (FileEntry entry : visible) {
			final TableItem item = new TableItem(table, SWT.NONE);
			item.setData(entry);
			for (int i = 0; i < columns.size(); i++) {
				final RootsPanel.PlainText text = new RootsPanel.PlainText();
				columns.get(i).render(entry, text);
				item.setText(i, text.toString());
				if (columns.get(i).getIcon(entry) != null)
					item.setImage(i, iconSpace);
			}
		}
		for (TableColumn column : table.getColumns())
			column.pack();
		hidden.setText(counts == null ? "" : "Hidden: " + counts.getUnchanged() + " unchanged, " + counts.getUnversioned() + " unversioned, " + counts.getIgnored() + " ignored");
		layout(true, true);
		selectionChanged();
	}

	/**
	 * The selected files, for the actions on them.
	 */
	public ItemCollection getSelection() {
		return new ItemCollection(getSelectedEntries());
	}

	/**
	 * The selected files as nodes; collectLocations gives their locations and their duplicates'.
	 */
	public ItemGroup getSelectedNodes() {
		return new ItemGroup(getSelectedEntries());
	}

	private List<FileEntry> getSelectedEntries() {
		final List<FileEntry> entries = new ArrayList<FileEntry>();
		for (TableItem item : table.getSelection())
			entries.add((FileEntry)item.getData());
		return entries;
	}

	public void addSelectionListener(Runnable listener) {
		selectionListeners.add(listener);
	}

	private void selectionChanged() {
		history.setEnabled(canShowHistory());
		annotate.setEnabled(canAnnotate());
		for (Runnable listener : selectionListeners)
			listener.run();
	}

	/**
	 * A single file of a Git repository that has been committed.
	 */
	boolean canShowHistory() {
		final ItemCollection selection = getSelection();
		return root != null && root.getRepository().isGit() && selection.isSingleEntry() && !selection.containsAnyState(WITHOUT_HISTORY);
	}

	/**
	 * A single file of a Mercurial repository that has been committed.
	 */
	boolean canAnnotate() {
		final ItemCollection selection = getSelection();
		return root != null && !root.getRepository().isGit() && selection.isSingleEntry() && !selection.containsAnyState(WITHOUT_HISTORY);
	}

	void annotate() {
		if (canAnnotate())
			AnnotateViewImpl.annotate(session, root.getFile(), getSelection().getSingleEntry().getLocation().getRelativePath().getPathString());
	}

	void showHistory() {
		if (!canShowHistory())
			return;
		final FileEntry entry = getSelection().getSingleEntry();
		try {
			RevisionPanel.showHistory(session, root.getFile(), entry.getLocation().getRelativePath().getPathString());
		} catch (IOException | GitException e) {
			MessageDialogs.showError("Show History", "Could not read the history of " + entry.getName() + ".", e.getMessage(), false, session);
		}
	}
}
