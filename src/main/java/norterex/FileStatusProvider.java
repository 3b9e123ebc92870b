package norterex;

public interface FileStatusProvider
{
	// Inquiring
	
	public FileStatusInfo getStatus(RepositoryRoot root,boolean backgroundJob);
	/**
	 * AutoRefresher polls this for every root on each notification.
	 */
	public boolean hasChanged(RepositoryRoot root);
	public void addListener(RefreshListener listener);
	public void removeListener(RefreshListener listener);
}
