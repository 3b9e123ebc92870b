/*
 * Gives access to a RepositoryView through getView.
 */
package norterex;

public interface RepositoryViewProvider extends ComponentProvider {
	RepositoryView getView();
}
