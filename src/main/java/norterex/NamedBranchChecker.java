package norterex;

import java.util.Collection;
import java.util.List;

/**
 * Checks against the list it was given. The reference is kept, so later changes to the list are
 * seen.
 */
final class NamedBranchChecker extends BranchNameChecker {

	final List branches;
	final BranchName name;

	NamedBranchChecker(List branches, BranchName name) {
		this.branches = branches;
		this.name = name;
	}

	@Override
	protected Collection getEntries() {
		return this.branches;
	}

}
