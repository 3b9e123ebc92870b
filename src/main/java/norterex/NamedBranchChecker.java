/*
 * Name checker over a branch list with one given name left out of every check.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class NamedBranchChecker extends BranchNameChecker {

	final List branches;
	final BranchName name;

	NamedBranchChecker(List branches, BranchName name) {
		this.branches = branches;
		this.name = name;
	}

	@Override
	protected Collection getEntries() {
		// The branch being renamed may keep its name.
		List entries = new ArrayList( this.branches );
		entries.removeIf( ref -> Names.matches( name, ((BranchRef)ref).getBranchName() ) );
		return entries;
	}

}
