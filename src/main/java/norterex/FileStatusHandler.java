package norterex;

import java.io.File;

/**
 * Adds status updates keyed by File to the provider's queries.
 */
public interface FileStatusHandler extends FileStatusProvider
{
	// Updating

	public void reportProgress(File name,int done,int total,String message);
	public void reportResult(File name,boolean success,String message);
	public void setDirty(File name,boolean dirty);
	public void setStaged(File name,boolean staged);
	public void markAdded(File name);
	public void markRemoved(File name);
	public void markIgnored(File name);
}
