/*
 * Name checker over a fixed branch list given at construction, in which every entry counts and
 * none is left out.
 */
package norterex;

import java.util.Collection;
import java.util.List;

final class BranchListChecker extends BranchNameChecker {

	final List branches;

	BranchListChecker(List branches) {
		this.branches = branches;
	}

	@Override
	protected Collection getEntries() {
		return this.branches;
	}

}
