/*
 * Load result that carries a failure from HgTagBranchBrowser and, when applied, shows it in an
 * error dialog for the given session.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

class LoadErrorResult implements LoadedResult {

	final GitException error;
	final HgTagBranchBrowser owner;

	LoadErrorResult(HgTagBranchBrowser browser, GitException e) {
		owner = browser;
		error = e;
	}

	@Override
	public void apply( @NotNull Session session ) {
		ErrorDialogs.show( error, false, session );
	}
}
