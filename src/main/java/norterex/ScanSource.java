package norterex;

import java.util.List;

/**
 * What a scan reads: the repository of a handle, less the files matching the ignore patterns and,
 * with skipIgnored, the files the repository ignores.
 */
public final class ScanSource {
	final RepositoryHandle handle;
	final List<String> ignorePatterns;
	final boolean skipIgnored;

	public ScanSource(RepositoryHandle handle, List<String> ignorePatterns, boolean skipIgnored) {
		this.handle = handle;
		this.ignorePatterns = ignorePatterns;
		this.skipIgnored = skipIgnored;
	}
}
