/*
 * Read-only status of a root: change counts, conflict and remote flags, a message, size, time and
 * revision.
 */
package norterex;

public interface FileStatusInfo
{
	// Properties
	
	public int getOutgoingCount();
	public int getIncomingCount();
	public boolean isConflicted();
	public boolean isRemoteAhead();
	public String getMessage();
	public long getSize();
	public long getModifiedTime();
	public long getRevision();
}
