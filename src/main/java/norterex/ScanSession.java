package norterex;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * One scan of a working tree. Without a handler (repository unavailable or not scannable) it
 * finds nothing. While scanning it is in the activeScans set shared by its factory.
 */
final class ScanSession implements Scanner {
	private final ScanHandler handler;
	private final RepositoryHandle handle;
	private final RepositoryPath path;
	private final Set activeScans;
	private final ErrorMonitor errorMonitor;
	private boolean closed;

	ScanSession(ScanHandler handler, RepositoryHandle handle, boolean closed, ScanPriority priority, RepositoryPath path, Set activeScans, ErrorMonitor errorMonitor) {
		this.handler = handler;
		this.handle = handle;
		this.closed = closed;
		this.path = path;
		this.activeScans = activeScans;
		this.errorMonitor = errorMonitor;
	}

	@Override
	public List<File> scan() throws ScanAbortedException {
		if (closed)
			throw new ScanAbortedException();
		if (handler == null)
			return Collections.emptyList();
		synchronized (activeScans) {
			activeScans.add(this);
		}
		try {
			return handler.scan(errorMonitor);
		} finally {
			synchronized (activeScans) {
				activeScans.remove(this);
			}
		}
	}

	@Override
	public void close() {
		if (closed)
			return;
		closed = true;
		if (handle != null)
			handle.release();
	}

	@Override
	public String toString() {
		return "scan of " + path;
	}
}
