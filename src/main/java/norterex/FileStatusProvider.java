/*
 * Answers each root's status and whether it changed, and keeps the refresh listeners that
 * AutoRefresher registers.
 */
package norterex;

public interface FileStatusProvider
{
	// Inquiring
	
	public FileStatusInfo getStatus(Root root,boolean backgroundJob);
	public boolean hasChanged(Root root);
	public void addListener(RefreshListener listener);
	public void removeListener(RefreshListener listener);
}
