package norterex;

import java.io.File;
import java.text.DateFormat;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The annotate window: one row per line of the file with the revision, date and line number. Built
 * on the UI thread by get().
 */
final class AnnotateViewImpl implements AnnotateView, Supplier<AnnotateView> {
	private final FileSpec file;
	private final AnnotateCollector collector;
	private final RepoContext context;
	private final String title;
	private Shell shell;

	/**
	 * Annotates the file (path relative to the Mercurial work tree, '/' separated) as it is in the
	 * working directory's parent changeset, then opens the window.
	 */
	public static void annotate (Session session, File workTree, String path) {
		new AnnotateCommandTask (new FileRequest (workTree, new FileHandle (path)), null, null, new RepoCache (), new RepoContext (session), TaskExecutor.of (session)).start (session);
	}

	/**
	 * resolver: the AnnotateCollector that collected the lines.
	 */
	AnnotateViewImpl (FileSpec file, Resolver resolver, RepoContext context, String title) {
		this.file = file;
		this.collector = (AnnotateCollector)resolver;
		this.context = context;
		this.title = title;
	}

	@Override
	public AnnotateView get () {
		shell = new Shell (context.getSession ().getShell (), SWT.SHELL_TRIM);
		shell.setText ("Annotate " + title);
		shell.setLayout (new FillLayout ());
		final Table table = new Table (shell, SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible (true);
		for (String name : new String[] {"Revision", "Date", "Line", "Text"})
			new TableColumn (table, SWT.LEFT).setText (name);
		final DateFormat format = new DateFormats ().getFormat ();
		for (AnnotateCollector.Line line : collector.getLines ()) {
			final RevisionEntry entry = line.entry ();
			new TableItem (table, SWT.NONE).setText (new String[] {entry.getLabel (), format.format (entry.getDate ()), String.valueOf (line.number ()), line.text ().stripTrailing ()});
		}
		for (TableColumn column : table.getColumns ())
			column.pack ();
		shell.setSize (800, 500);
		return this;
	}

	@Override
	public void open () {
		shell.open ();
	}
}
