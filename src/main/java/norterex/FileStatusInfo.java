package norterex;

/**
 * Exposes only getters; nothing here changes status.
 */
public interface FileStatusInfo
{
	// Properties
	
	public int getAddedCount();
	public int getRemovedCount();
	public boolean isConflicted();
	public boolean isIgnored();
	public String getMessage();
	public long getSize();
	public long getModifiedTime();
	public long getRevision();
}
