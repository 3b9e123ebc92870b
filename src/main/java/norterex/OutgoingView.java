/*
 * Lists in a table the commits reachable from HEAD but not from the current branch's upstream,
 * rereading them on each model change and dropping the model listener on dispose. read opens the
 * repository with JGit, resolves the branch's tracking branch, and walks from HEAD in topological
 * order with the upstream marked uninteresting. Each row keeps its CommitInfo as data, and the
 * context menu passes the selected row's data to PushUpToCommitAction.
 */
package norterex;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.BranchConfig;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevSort;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The outgoing view: the commits of the current branch that its upstream (tracking branch) does not
 * have yet, newest first, read with JGit for the model's repository each time the model is set. Its
 * context menu pushes up to the selected commit.
 */
public final class OutgoingView extends Composite {
	private final RepositoryModel model;
	private final Session session;
	private final Table table;

	public OutgoingView(Composite parent, RepositoryModel model, MainWindow application) {
		super(parent, SWT.NONE);
		this.model = model;
		session = application;
		setLayout(new FillLayout());
		table = new Table(this, SWT.FULL_SELECTION | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setHeaderVisible(true);
		// The Message column is 400 pixels wide, the others 120.
		for (String title : new String[] {"SHA", "Message", "Author", "Date"}) {
			final TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(title);
			column.setWidth(title.equals("Message") ? 400 : 120);
		}
		final Menu menu = new Menu(table);
		final PushUpToCommitAction push = new PushUpToCommitAction(application, model);
		final MenuItem item = MainWindow.addItem(menu, "Push up to commit", () -> push.perform((CommitNode)table.getSelection()[0].getData()));
		// Enabled only when exactly one row is selected, so the action's getSelection()[0] exists.
		menu.addListener(SWT.Show, e -> item.setEnabled(table.getSelectionCount() == 1));
		table.setMenu(menu);
		final RepositoryModel.Listener listener = m -> refresh();
		model.addListener(listener);
		// Unregisters on dispose so model changes stop reaching this view.
		addListener(SWT.Dispose, e -> model.removeListener(listener));
		refresh();
	}

	Table getTable() {
		return table;
	}

	private void refresh() {
		// Guards a listener call that arrives after disposal.
		if (isDisposed())
			return;
		table.removeAll();
		try {
			// Only a GitRepository is read; any other repository leaves the table empty.
			if (model.getRepository() instanceof GitRepository repository) {
				for (CommitInfo commit : read(repository)) {
					final TableItem item = new TableItem(table, SWT.NONE);
					// The date is formatted as short date and time in the default locale.
					item.setText(new String[] {commit.toString(), commit.getMessage(), commit.getAuthor(), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(commit.getDate())});
					item.setData(commit);
				}
			}
		} catch (IOException | IllegalArgumentException e) {
			// Errors are shown in a dialog instead of being thrown to the model's listener caller.
			MessageDialogs.showError("Outgoing", "Could not read the outgoing commits of " + model.getRepository().getFile() + ".", e.getMessage(), false, session);
		}
	}

	/**
	 * The outgoing commits, newest first; none on a detached HEAD or while the current branch
	 * tracks no branch that is known here.
	 */
	static List<CommitInfo> read(RepositoryId repository) throws IOException {
		final List<CommitInfo> commits = new ArrayList<CommitInfo>();
		try (Git git = Git.open(repository.getFile()); RevWalk walk = new RevWalk(git.getRepository())) {
			// getFullBranch gives "refs/heads/<name>" on a branch and a commit id on a detached
			// HEAD, hence the prefix check.
			final String branch = git.getRepository().getFullBranch();
			// "refs/heads/main" becomes "main"; BranchConfig reads that branch's configuration and
			// gives its tracking branch, or null when none is set.
			final String upstream = branch != null && branch.startsWith(Constants.R_HEADS) ? new BranchConfig(git.getRepository().getConfig(), branch.substring(Constants.R_HEADS.length())).getTrackingBranch() : null;
			// resolve gives null when the tracking ref does not exist here.
			final ObjectId upstreamId = upstream != null ? git.getRepository().resolve(upstream) : null;
			final ObjectId head = git.getRepository().resolve(Constants.HEAD);
			// With no upstream, or no HEAD commit, the list stays empty.
			if (upstreamId == null || head == null)
				return commits;
			// Topological order puts children before parents, so newest commits come first.
			walk.sort(RevSort.TOPO);
			walk.markStart(walk.parseCommit(head));
			// The upstream and all its ancestors are excluded; if HEAD equals the upstream the
			// walk yields nothing.
			walk.markUninteresting(walk.parseCommit(upstreamId));
			for (RevCommit commit : walk)
				commits.add(new CommitInfo(commit));
		}
		return commits;
	}
}
