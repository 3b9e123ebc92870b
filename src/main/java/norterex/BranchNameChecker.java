/*
 * Base for branch-name checks: subclasses supply the branch refs, and both checkNotExists and
 * isTaken scan them with Names.matches. The two factories choose whether the scan covers every ref
 * or leaves out one name.
 */
package norterex;

import java.util.Collection;
import java.util.List;

public abstract class BranchNameChecker implements NameCheckCallback, NameCheck {

	/**
	 * Name notifications are ignored here; only the check methods act.
	 */
	@Override
	public void onName( String name ) {
	}

	private boolean hasName( BranchName branchName ) {
		return containsName( branchName );
	}

	@Override
	public void checkNotExists( BranchName branchName ) throws NameExistsException {
		if ( hasName( branchName ) )
			throw new NameExistsException( "A branch with this name already exists. Use a different name." );
	}

	@Override
	public void onNameChanged(String name) {
	}

	@Override
	public boolean isTaken( BranchName branchName ) {
		return containsName( branchName );
	}

	private boolean containsName( BranchName branchName ) {
		// Each entry must be a BranchRef, or the cast fails; an empty collection means no name is
		// taken.
		for (BranchRef branchRef : (Collection<BranchRef>) getEntries() ) {
			BranchName refName = branchRef.getBranchName();
			if ( Names.matches( branchName, refName ) )
				return true;
		}

		return false;
	}

	protected abstract Collection getEntries();

	public static NameCheckCallback createChecker( final List branches, final BranchName name ) {
		return new NamedBranchChecker( branches, name );
	}

	public static NameCheck createListChecker( final List branches ) {
		return new BranchListChecker( branches );
	}

}
