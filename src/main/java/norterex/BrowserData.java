/*
 * Holds the branch and tag rows of a repository and returns the same lists it was given. As a
 * TagViewModel it always reports itself loaded.
 */
package norterex;

import java.util.List;

/**
 * The loaded branch and tag rows of a repository.
 */
public final class BrowserData implements TagViewModel {
	private final List<BranchListItem> branches;
	private final List<TagListItem> tags;

	public BrowserData (List<BranchListItem> branches, List<TagListItem> tags) {
		this.branches = branches;
		this.tags = tags;
	}

	public List<BranchListItem> getBranches () {
		return branches;
	}

	public List<TagListItem> getTags () {
		return tags;
	}

	@Override
	public boolean isLoaded () {
		return true;
	}
}
