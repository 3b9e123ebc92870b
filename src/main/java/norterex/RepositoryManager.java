/*
 * Keeps the recently used repository list in step with the roots registry and persists it as
 * numbered properties. The constructor loads the saved entries, then subscribes update to root
 * changes and runs it once. update rebuilds the opened flags, favorite marks and categories from
 * the current roots under the lock, saves, and then notifies listeners outside the lock. Entries
 * whose roots disappear stay in the list, closed.
 */
package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The repositories used so far, the latest first, kept in a settings file. It follows the roots
 * of the directories view; a removed root's repository stays, closed, with its mark and group.
 */
public final class RepositoryManager {
	private final File file;
	private final RootRegistry roots;
	private final List<RepositoryEntry> entries = new ArrayList<RepositoryEntry>();
	private final List<RepositoryManagerListener> listeners = new CopyOnWriteArrayList<RepositoryManagerListener>();

	public RepositoryManager(File file, Set<File> corruptFiles, RootRegistry roots) {
		this.file = file;
		this.roots = roots;
		final Properties properties = SettingsFile.load(file, corruptFiles);
		// Loading stops at the first missing index, so entries after a gap in the numbering are
		// not read.
		for (int i = 0; properties.containsKey("repository." + i); i++) {
			final RepositoryEntry entry = new RepositoryEntry(new File(properties.getProperty("repository." + i)));
			entry.favorite = Boolean.parseBoolean(properties.getProperty("repository." + i + ".favorite"));
			if (properties.containsKey("repository." + i + ".category"))
				entry.category = new RootGroup(properties.getProperty("repository." + i + ".category"));
			entries.add(entry);
		}
		roots.addChangeListener(this::update);
		update();
	}

	public synchronized List<RepositoryEntry> getRepositories() {
		return new ArrayList<RepositoryEntry>(entries);
	}

	public RepositoryCategory getCategory(RepositoryEntry repository) {
		return repository.category;
	}

	public void addListener(RepositoryManagerListener listener) {
		listeners.add(listener);
	}

	public void removeListener(RepositoryManagerListener listener) {
		listeners.remove(listener);
	}

	private void update() {
		final Set<RepositoryEntry> opened = new HashSet<RepositoryEntry>();
		final Set<RepositoryEntry> closed = new HashSet<RepositoryEntry>();
		synchronized (this) {
			// Each previously open entry starts out as a candidate for closing; those still backed
			// by a root are taken back out below.
			for (RepositoryEntry entry : entries) {
				if (entry.opened)
					closed.add(entry);
				entry.opened = false;
			}
			for (RepositoryRoot root : roots.getRoots()) {
				if (root.getRepository() == null)
					continue;
				RepositoryEntry entry = new RepositoryEntry(root.getDirectory());
				for (RepositoryEntry known : entries) {
					if (known.getDirectory().equals(root.getDirectory()))
						entry = known;
				}
				// A directory seen for the first time goes to the front; entries [A, B] and a new
				// root C give [C, A, B].
				if (!entries.contains(entry))
					entries.add(0, entry);
				// An entry that was open before leaves closed and is not reported again; only
				// newly open entries go into opened.
				if (!closed.remove(entry))
					opened.add(entry);
				entry.opened = true;
				entry.favorite = root.getRepository().isFavorite();
				entry.category = roots.getGroup(root);
			}
			save();
		}
		// Each listener receives the opened set before the closed set, and empty sets are not
		// sent.
		for (RepositoryManagerListener listener : listeners) {
			if (!opened.isEmpty())
				listener.repositoriesChanged(opened, true);
			if (!closed.isEmpty())
				listener.repositoriesChanged(closed, false);
		}
	}

	private void save() {
		final Properties properties = new Properties();
		for (int i = 0; i < entries.size(); i++) {
			final RepositoryEntry entry = entries.get(i);
			properties.setProperty("repository." + i, entry.getDirectory().getPath());
			if (entry.favorite)
				properties.setProperty("repository." + i + ".favorite", "true");
			if (entry.category != null)
				properties.setProperty("repository." + i + ".category", entry.category.getName());
		}
		SettingsFile.save(file, properties);
	}
}
