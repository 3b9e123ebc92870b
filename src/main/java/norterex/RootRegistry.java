package norterex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/**
 * The roots of the directories view and their groups, kept in a settings file. It tells its
 * repository listeners about the roots' repositories and its change listeners about any change.
 */
public final class RootRegistry implements RepositoryEventSource, RepositoryRegistry {
	private final File file;
	private final Set<File> corruptFiles;
	private final List<RepositoryRoot> roots = new ArrayList<RepositoryRoot>();
	private final RootItemList index = new RootItemList();
	private final List<RootGroup> groups = new ArrayList<RootGroup>();
	private final Map<RepositoryRoot, RootGroup> rootGroups = new HashMap<RepositoryRoot, RootGroup>();
	private final List<RepositoryListener> listeners = new CopyOnWriteArrayList<RepositoryListener>();
	private final List<Runnable> changeListeners = new CopyOnWriteArrayList<Runnable>();
	// While load reads the roots, the repositories opened, told to the listeners once all are read.
	private List<Repository> loading;

	public RootRegistry(File file, Set<File> corruptFiles) {
		this.file = file;
		this.corruptFiles = corruptFiles;
	}

	/**
	 * Reads the roots kept in the settings file, each repository opened.
	 */
	public void load() {
		final Properties properties = SettingsFile.load(file, corruptFiles);
		loading = new ArrayList<Repository>();
		for (int i = 0; properties.containsKey("group." + i); i++)
			groups.add(new RootGroup(properties.getProperty("group." + i)));
		for (int i = 0; properties.containsKey("root." + i); i++) {
			final RepositoryRoot root = addRoot(new File(properties.getProperty("root." + i)), properties.getProperty("root." + i + ".kind"), null);
			final String group = properties.getProperty("root." + i + ".group");
			if (group != null && Integer.parseInt(group) < groups.size())
				rootGroups.put(root, groups.get(Integer.parseInt(group)));
			if (root.getRepository() != null)
				root.getRepository().setFavorite(Boolean.parseBoolean(properties.getProperty("root." + i + ".favorite")));
		}
		final List<Repository> opened = loading;
		loading = null;
		changed();
		for (Repository repository : opened)
			for (RepositoryListener listener : listeners)
				listener.repositoryOpened(repository);
	}

	/**
	 * Adds the directory as a root, or gives the root it already is. A directory with a .git or
	 * .hg gets its repository; one whose .git cannot be read is added without and told to the
	 * context, if any.
	 */
	public RepositoryRoot addRoot(File directory, RootContext context) {
		return addRoot(directory, null, context);
	}

	/**
	 * A directory that is gone gets the repository of the kind it had, "git" or "hg", so that it
	 * shows as missing.
	 */
	private RepositoryRoot addRoot(File directory, String kind, RootContext context) {
		final File absolute = directory.getAbsoluteFile().toPath().normalize().toFile();
		Repository repository = null;
		final RepositoryRoot added;
		synchronized (this) {
			if (index.find(absolute) != null)
				return (RepositoryRoot)index.find(absolute);
			try {
				repository = openRepository(absolute, kind);
			} catch (IOException | IllegalArgumentException e) {
				if (context != null)
					MessageDialogs.showError("Add Repository", "The repository of " + absolute + " can not be opened.", e.getMessage(), false, context);
			}
			added = new RepositoryRoot(absolute, repository);
			roots.add(added);
			index.add(added);
			assignNames();
		}
		changed();
		if (repository != null && loading != null)
			loading.add(repository);
		else if (repository != null) {
			for (RepositoryListener listener : listeners)
				listener.repositoryOpened(repository);
		}
		return added;
	}

	/**
	 * Takes the root out of the view; its repository is told to the listeners as closing.
	 */
	public void removeRoot(RepositoryRoot root) {
		synchronized (this) {
			roots.remove(root);
			index.remove(root);
			rootGroups.remove(root);
			assignNames();
		}
		changed();
		closing(root);
	}

	private static Repository openRepository(File directory, String kind) throws IOException {
		if (!directory.exists() && kind != null)
			return kind.equals("git") ? new LocalRepository(directory) : new MercurialRepository(directory, Settings.getInstance());
		if (new File(directory, ".git").exists()) {
			final FileRepositoryBuilder builder = new FileRepositoryBuilder().setWorkTree(directory);
			builder.setup();
			return new LocalRepository(directory, builder.getGitDir());
		}
		if (new File(directory, ".hg").isDirectory())
			return new MercurialRepository(directory, Settings.getInstance());
		return null;
	}

	private void assignNames() {
		final List<Repository> repositories = new ArrayList<Repository>();
		for (RepositoryRoot root : roots) {
			if (root.getRepository() != null)
				repositories.add(root.getRepository());
		}
		final Map names = new HashMap();
		RootNameAssigner.assignNames(repositories, names, new HashMap());
		for (RepositoryRoot root : roots) {
			if (root.getRepository() != null)
				root.name = (String)names.get(root.getRepository());
		}
	}

	public synchronized List<RepositoryRoot> getRoots() {
		return new ArrayList<RepositoryRoot>(roots);
	}

	public synchronized List<RootGroup> getGroups() {
		return new ArrayList<RootGroup>(groups);
	}

	public synchronized RootGroup getGroup(RepositoryRoot root) {
		return rootGroups.get(root);
	}

	/**
	 * Puts the root into the group, or into no group for null.
	 */
	public void setGroup(RepositoryRoot root, RootGroup group) {
		synchronized (this) {
			rootGroups.put(root, group);
		}
		changed();
	}

	/**
	 * Adds an empty group named "Group N".
	 */
	public RootGroup addGroup() {
		final RootGroup group;
		synchronized (this) {
			group = new RootGroup("Group " + (groups.size() + 1));
			groups.add(group);
		}
		changed();
		return group;
	}

	public void setFavorite(Repository repository, boolean favorite) {
		repository.setFavorite(favorite);
		changed();
		for (RepositoryListener listener : listeners)
			listener.stateChanged(new RepositoryStateEvent(repository));
	}

	/**
	 * Tells the repository listeners of a new status of the repository.
	 */
	void repositoryChanged(Repository repository) {
		for (RepositoryListener listener : listeners)
			listener.repositoryChanged(new RepositoryChangeEvent(repository));
	}

	/**
	 * Tells the repository listeners that each repository closes, with its last computed state.
	 */
	public void close() {
		for (RepositoryRoot root : getRoots())
			closing(root);
	}

	private void closing(RepositoryRoot root) {
		if (root.getRepository() == null)
			return;
		final RepositoryInfo info = root.getRepositoryInfo();
		for (RepositoryListener listener : listeners)
			listener.repositoryClosing(root.getRepository(), info != null ? info : new RepositoryInfo(root.getDirectory()));
	}

	@Override
	public void addRepositoryListener(RepositoryListener listener) {
		listeners.add(listener);
	}

	/**
	 * The runnable runs after each change of the roots, their groups or favorites.
	 */
	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	public void removeChangeListener(Runnable listener) {
		changeListeners.remove(listener);
	}

	@Override
	public RepositoryHandle acquire(RepositoryPath path, int count) {
		final RepositoryRoot root;
		synchronized (this) {
			root = (RepositoryRoot)index.find(path.getFile());
		}
		if (root == null)
			return new RepositoryHandle(path.getFile(), null, path.getFile().getName(), count);
		return new RepositoryHandle(root.getDirectory(), root.getRepository(), root.getName(), count);
	}

	private void changed() {
		save();
		for (Runnable listener : changeListeners)
			listener.run();
	}

	private synchronized void save() {
		final Properties properties = new Properties();
		for (int i = 0; i < groups.size(); i++)
			properties.setProperty("group." + i, groups.get(i).getName());
		for (int i = 0; i < roots.size(); i++) {
			final RepositoryRoot root = roots.get(i);
			properties.setProperty("root." + i, root.getDirectory().getPath());
			if (rootGroups.get(root) != null)
				properties.setProperty("root." + i + ".group", String.valueOf(groups.indexOf(rootGroups.get(root))));
			if (root.getRepository() != null)
				properties.setProperty("root." + i + ".kind", root.getRepository().isGit() ? "git" : "hg");
			if (root.getRepository() != null && root.getRepository().isFavorite())
				properties.setProperty("root." + i + ".favorite", "true");
		}
		SettingsFile.save(file, properties);
	}
}
