/*
 * Callback that receives a name and rejects a branch name already in use by throwing
 * NameExistsException.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public interface NameCheckCallback {

	public void onName( @NotNull String name );

	public void checkNotExists( @NotNull BranchName branchName ) throws NameExistsException;

}
