package norterex;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

/**
 * One computed state of a repository: its status, branch, revision, remotes and counts, and the
 * files and sizes of its working-tree scan. Filled by RootStatusProvider, then no longer changed.
 */
public final class RepositoryInfo implements FileStatusInfo, RepositoryCache {
	private final File directory;
	RepositoryStatus status = RepositoryStatus.OK;
	boolean conflicts;
	RepositoryOperation operation = RepositoryOperation.NONE;
	Branch branch;
	String revisionId;
	long revisionNumber;
	final Remotes remotes = new Remotes();
	String lastPullRemote;
	String lastPushRemote;
	int outgoing;
	int incoming;
	ModificationLevel modificationLevel = ModificationLevel.NONE;
	Collection files = Collections.emptyList();
	long size;
	long modifiedTime;

	RepositoryInfo(File directory) {
		this.directory = directory;
	}

	public File getDirectory() {
		return directory;
	}

	public RepositoryStatus getStatus() {
		return status;
	}

	public boolean hasConflicts() {
		return conflicts;
	}

	public RepositoryOperation getOperation() {
		return operation;
	}

	public Branch getBranch() {
		return branch;
	}

	public String getRevisionId() {
		return revisionId;
	}

	public long getRevisionNumber() {
		return revisionNumber;
	}

	public Remotes getRemotes() {
		return remotes;
	}

	public ModificationLevel getModificationLevel() {
		return modificationLevel;
	}

	@Override
	public int getOutgoingCount() {
		return outgoing;
	}

	@Override
	public int getIncomingCount() {
		return incoming;
	}

	@Override
	public boolean isConflicted() {
		return conflicts;
	}

	/**
	 * Always false: the incoming commits are counted, so the remote is never only known to be
	 * ahead.
	 */
	@Override
	public boolean isRemoteAhead() {
		return false;
	}

	@Override
	public String getMessage() {
		return branch != null ? branch.getName() : null;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public long getModifiedTime() {
		return modifiedTime;
	}

	@Override
	public long getRevision() {
		return revisionNumber;
	}

	@Override
	public Collection getFiles() {
		return files;
	}
}
