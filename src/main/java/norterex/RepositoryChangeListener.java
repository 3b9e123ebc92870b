/*
 * Forwards every repository-manager event to the welcome page as a full refresh of its repository
 * list. No event's details are used: the added flag, the favorite flag and the category given are
 * ignored. Each handler only checks that its non-null arguments are present and then calls
 * refreshRepositories, so the page always rebuilds from the manager's current state.
 */
package norterex;

import java.util.Set;

class RepositoryChangeListener implements RepositoryManagerListener {
	final WelcomePage page;

	RepositoryChangeListener(WelcomePage page) {
		this.page = page;
	}

	@Override
	public void repositoriesChanged(Set repositories, boolean added) {
		if (repositories == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		// Whether repositories were added or removed, the whole list is rebuilt from the manager.
		page.refreshRepositories();
	}

	@Override
	public void favoriteChanged(RepositoryEntry repo, boolean isFavorite) {
		if (repo == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		page.refreshRepositories();
	}

	@Override
	public void categoryAdded(CategoryEntry category) {
		if (category == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		page.refreshRepositories();
	}

	@Override
	public void categoryRemoved(CategoryEntry category) {
		if (category == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		page.refreshRepositories();
	}

	@Override
	public void categoriesChanged(Set categories, Set expandedMasters, Set expandedSubs) {
		if (categories == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		if (expandedMasters == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		}
		if (expandedSubs == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
		}
		page.refreshRepositories();
	}
}
