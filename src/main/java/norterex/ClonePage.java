/*
 * The clone dialog page. Its header takes a source URL, a target directory and an svn layout
 * choice, and the list below previews the source. A local repository path starts a
 * RepositoryLoader that reports through setFiles. An svn URL is browsed only on Enter, default
 * selection or focus loss: its details reach setRepository, which starts a listing that arrives in
 * setRepositories. validate requires both fields and a directory that is empty or absent. commit
 * records the URL and saves the settings, then clones an svn source through the window's clone
 * manager or a Git source with JGit in a background task, and adds the target as a repository.
 */
package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.lib.RepositoryCache.FileKey;
import org.eclipse.jgit.util.FS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The clone step: URL and directory; the list (the repository browser) shows what the source holds.
 */
final class ClonePage extends CheckPage implements RepositoryViewProvider, RepositoryView, LoaderOwner {
	private final MainWindow window;
	private final ApplicationData data;
	private Combo url;
	private Text directory;
	private Button standardLayout;
	private Label details;
	private String browsed;
	private RepositoryLoader loader;

	ClonePage(MainWindow window, ApplicationData data) {
		super(SWT.DIALOG_TRIM | SWT.RESIZE, "Clone", "Clone a repository, given by its URL or local path, into a new directory.", window);
		setTitle("Clone Repository");
		this.window = window;
		this.data = data;
	}

	@Override
	protected Control createContent(Composite parent) {
		// The fields below are built inside header, which is read only after the step has been
		// created.
		final Composite step = new BoundCheckPanel(this, "Source", "The files of the source:", this).create(parent);
		final Composite fields = (Composite)header;
		fields.setLayout(new GridLayout(2, false));
		new Label(fields, SWT.NONE).setText("URL:");
		url = new Combo(fields, SWT.DROP_DOWN);
		// Offers the previously cloned URLs as choices.
		url.setItems((String[])getRecentProjects().getLastClonedUrls().toArray(new String[0]));
		url.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(fields, SWT.NONE).setText("Directory:");
		directory = new Text(fields, SWT.BORDER);
		directory.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(fields, SWT.NONE);
		standardLayout = new Button(fields, SWT.CHECK);
		standardLayout.setText("SVN: standard layout (trunk, branches, tags)");
		standardLayout.setSelection(getRecentProjects().isLastSvnUseStandardLayout());
		new Label(fields, SWT.NONE);
		details = new Label(fields, SWT.NONE);
		details.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Every edit cancels a running load and clears the list, the details and browsed, so an
		// svn URL is browsed again once it has changed.
		url.addListener(SWT.Modify, e -> browse());
		// An svn URL is listed once it is entered (Enter, rather than the default button), not while
		// it is typed.
		url.addListener(SWT.Traverse, e -> {
			// For an svn URL, Enter is kept from reaching the default button, and clearing browsed
			// forces a fresh listing even of the same URL.
			if (e.detail == SWT.TRAVERSE_RETURN && isSvn(url.getText().trim())) {
				e.doit = false;
				browsed = null;
				browseSvn();
			}
		});
		url.addListener(SWT.DefaultSelection, e -> browseSvn());
		url.addListener(SWT.FocusOut, e -> browseSvn());
		getChangeBinder().bind(url, this);
		getChangeBinder().bind(directory, this);
		((GridData)list.getControl().getParent().getLayoutData()).heightHint = 200;
		return step;
	}

	@Override
	protected Control createList(Composite parent) {
		list = new RepositoryList(false, parent);
		list.initColumns();
		return list.getControl();
	}

	/**
	 * Loads the files of a local Git repository; browseSvn lists an svn URL.
	 */
	private void browse() {
		// Only one local load runs at a time: the earlier one is cancelled before the list is
		// cleared.
		if (loader != null)
			loader.cancel();
		list.setItems(Collections.emptyList());
		details.setText("");
		browsed = null;
		final File local = new File(url.getText().trim());
		// Only an absolute path that JGit resolves to a repository directory is loaded; relative
		// paths and svn URLs leave the list empty here.
		if (local.isAbsolute() && FileKey.resolve(local, FS.DETECTED) != null) {
			loader = new RepositoryLoader(getView(), this, Settings::getInstance, local);
			loader.start();
		}
	}

	/**
	 * For an svn URL not browsed yet, its details, then the directories in it (a failure is shown
	 * once).
	 */
	void browseSvn() {
		final String source = url.getText().trim();
		// browsed keeps the same URL from being listed twice, as focus loss and default selection
		// both call this.
		if (!isSvn(source) || source.equals(browsed))
			return;
		// Set before the loader starts, so a failing URL is not tried again until the text changes
		// or Enter is pressed.
		browsed = source;
		new SvnRepositoryLoader(new SvnUrl(source), getView(), getAccess(), this).start();
	}

	private static SvnAccess getAccess() {
		return new SvnAccess(Settings::getInstance, null, new RepositoryOpener(Settings.getInstance()), List.of());
	}

	@Override
	public void validate(ValidationContext context) throws ValidationException {
		// A ValidationException without a message blocks finishing while either field is blank,
		// without naming a field.
		if (url.getText().trim().isEmpty() || directory.getText().trim().isEmpty())
			throw new ValidationException();
		// list gives null for a path that does not exist or is not a directory, which passes; only
		// a directory with at least one entry fails.
		final String[] names = new File(directory.getText().trim()).list();
		if (names != null && names.length > 0)
			throw new ValidationException(directory, "The directory " + directory.getText().trim() + " is not empty.", null);
	}

	/**
	 * Remembers the URL, then clones with JGit in the background; the clone becomes a root.
	 */
	@Override
	protected void commit() {
		final String source = url.getText().trim();
		// Normalized, so that a ".." is taken as the clone takes it, even through a directory that is not there.
		final File target = new File(directory.getText().trim()).toPath().toAbsolutePath().normalize().toFile();
		final boolean standard = standardLayout.getSelection();
		super.commit();
		// The URL is remembered for both kinds of source before the settings are saved below.
		getRecentProjects().addClonedUrl(source);
		if (isSvn(source)) {
			getRecentProjects().setLastSvnUseStandardLayout(standard);
			// The layout choice is stored and saved before the svn clone is scheduled; the last
			// argument adds the target to the window's repositories.
			data.save(data.getSettingsFile());
			window.getSvnCloneManager().scheduleClone(new SvnUrl(source), target, standard, () -> window.addRepository(target));
			return;
		}
		data.save(data.getSettingsFile());
		// A Git clone runs as a background task whose run returns the UI action to perform
		// afterwards.
		BackgroundRunner.start(new BackgroundTask(null) {
			@Override
			protected UiAction run(ProgressReporter monitor, UserInteraction ui, Session session) {
				// try-with-resources closes the Git handle of the new clone; only its directory is
				// kept.
				try (Git git = Git.cloneRepository().setURI(source).setDirectory(target).call()) {
					// On success the new clone is added to the window as a repository.
					return s -> window.addRepository(target);
				} catch (GitAPIException e) {
					// A failed clone shows an error with JGit's message, and no repository is
					// added.
					return s -> MessageDialogs.showError("Clone", "Could not clone " + source + ".", e.getMessage(), false, s);
				}
			}
		}, null, "Clone " + source, false, false, null, window);
	}

	private RecentProjects getRecentProjects() {
		return data.getSettingsModel().getRecentProjects();
	}

	@Override
	public RepositoryView getView() {
		return this;
	}

	@Override
	public void setFiles(File file, List list) {
		// Loader results are dropped while the list has not been created.
		if (this.list != null)
			this.list.setItems(list);
	}

	@Override
	public void setRepositories(SvnUrl url, Collection collection) {
		// Results for a list whose control is disposed are dropped.
		if (list != null && !list.getControl().isDisposed())
			list.setItems(new ArrayList(collection));
	}

	/**
	 * The details of the svn URL's repository: they are shown, its layout sets the clone's, and its
	 * directories are listed.
	 */
	@Override
	public void setRepository(SvnRepositoryInfo repository) {
		// Ignored once the page's widgets are gone; otherwise the repository's layout is
		// preselected and its root and head revision are shown.
		if (standardLayout != null && !standardLayout.isDisposed()) {
			standardLayout.setSelection(repository.isStandardLayout());
			details.setText("Root: " + repository.getRoot() + ", head revision: " + repository.getRevision());
			// The directory listing starts only after the details arrive, and it uses the
			// repository's own URL.
			new SvnRepositoryListLoader(repository.getUrl(), getView(), getAccess(), this).start();
		}
	}

	private static boolean isSvn(String source) {
		// The svn: and svn+ prefixes (such as svn+ssh:) mark an svn source; anything else is
		// treated as Git.
		return source.startsWith("svn:") || source.startsWith("svn+");
	}
}
