/*
 * Releases the handle's hold when the repository context closes.
 */
package norterex;

record RepositoryContext (RepositoryHandle handle, Repository repository) implements AutoCloseable {
	@Override
	public void close () {
		handle.release ();
	}
}
