/*
 * Extends the status provider with calls that record progress, operation results and per-file
 * state changes such as dirty, staged, added, removed and ignored.
 */
package norterex;

import java.io.File;

public interface FileStatusHandler extends FileStatusProvider
{
	// Updating

	public void reportProgress(File file,int done,int total,String message);
	public void reportResult(File file,boolean success,String message);
	public void setDirty(File file,boolean dirty);
	public void setStaged(File file,boolean staged);
	public void markAdded(File file);
	public void markRemoved(File file);
	public void markIgnored(File file);
}
