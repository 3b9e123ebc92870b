package norterex;

import java.io.File;
import java.util.Set;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * Carries out the welcome page's choice; each repository becomes a root of the directories view.
 */
final class Welcome {
	private final MainWindow window;
	private final ApplicationData data;

	Welcome(MainWindow window, ApplicationData data) {
		this.window = window;
		this.data = data;
	}

	void show() {
		final WelcomePage page = new WelcomePage(window.getRepositoryManager(), window);
		page.open(() -> {
			if (page.isCloneSelected())
				new ClonePage(window, data).open(() -> {});
			else if (page.isAddExistingSelected())
				add(new DirectoryDialog(window.getShell()).open());
			else
				reopen(page.getSelectedRepositories());
		});
	}

	/**
	 * Adds the directory as a root; one that is not a repository is made a Git repository first.
	 */
	void add(String path) {
		if (path == null)
			return;
		final File directory = new File(path);
		if (!new File(directory, ".git").exists() && !new File(directory, ".hg").isDirectory()) {
			try {
				Git.init().setDirectory(directory).call().close();
			} catch (GitAPIException e) {
				MessageDialogs.showError("Create Repository", "Could not create a Git repository in " + directory + ".", e.getMessage(), false, window);
				return;
			}
		}
		window.addRepository(directory);
	}

	/**
	 * Opens the repositories again as roots, with the favorite mark and group they had.
	 */
	void reopen(Set repositories) {
		final RootRegistry roots = window.getRoots();
		for (Object repository : repositories) {
			final RepositoryEntry entry = (RepositoryEntry)repository;
			final boolean favorite = entry.isFavorite();
			final CategoryEntry category = entry.category;
			final RepositoryRoot root = roots.addRoot(entry.getDirectory(), window);
			if (favorite && root.getRepository() != null)
				roots.setFavorite(root.getRepository(), true);
			for (RootGroup group : roots.getGroups()) {
				if (category != null && group.getName().equals(category.getName()))
					roots.setGroup(root, group);
			}
		}
	}
}
