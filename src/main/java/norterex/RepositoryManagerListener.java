/*
 * Callbacks for repository list changes: repositories added or removed, favorite marks, and
 * category additions, removals and expansion state.
 */
package norterex;

import java.util.Set;

/**
 * Told of the changes of the repository list.
 */
public interface RepositoryManagerListener {
	void repositoriesChanged(Set repositories, boolean added);

	void favoriteChanged(RepositoryEntry repo, boolean isFavorite);

	void categoryAdded(CategoryEntry category);

	void categoryRemoved(CategoryEntry category);

	void categoriesChanged(Set categories, Set expandedMasters, Set expandedSubs);
}
