/*
 * Sets up a scan and runs it. create compiles the ignore patterns into glob matchers and, for Git,
 * opens the JGit repository, so bad configuration fails before any listing. scan gathers paths
 * relative to the root, either through JGit or through hg status. It then keeps the files lying
 * below one of the filter's paths and matching no ignore glob. A listing error goes to the
 * monitor, and the scan goes on with whatever was gathered.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.treewalk.FileTreeIterator;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.jgit.treewalk.WorkingTreeIterator;

/**
 * Lists the files below the filter's paths: for Git through JGit's working-tree walk, for
 * Mercurial through hg status. Paths matching an ignore pattern are left out.
 */
final class ScanHandler {
	private final List<RepositoryPath> paths;
	private final ScanSource source;
	private final List<PathMatcher> ignoreMatchers;

	static ScanHandler create(PathFilter filter, ScanSource source, ScanPriority priority) throws ScanConfigurationException, GitException {
		final List<PathMatcher> matchers = new ArrayList<PathMatcher>();
		for (String pattern : source.ignorePatterns) {
			try {
				// A malformed glob throws IllegalArgumentException, which is rethrown with the
				// offending pattern in the message.
				matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + pattern));
			} catch (IllegalArgumentException e) {
				throw new ScanConfigurationException("Invalid ignore pattern '" + pattern + "'", e);
			}
		}
		final Repository repository = source.handle.getRepository();
		if (repository.isGit()) {
			try {
				((GitRepository)repository).getJGitRepository();
			} catch (IOException e) {
				throw new GitException(e);
			}
		}
		return new ScanHandler(filter.paths, source, matchers);
	}

	private ScanHandler(List<RepositoryPath> paths, ScanSource source, List<PathMatcher> ignoreMatchers) {
		this.paths = paths;
		this.source = source;
		this.ignoreMatchers = ignoreMatchers;
	}

	List<File> scan(ErrorMonitor monitor) throws ScanAbortedException {
		final File root = source.handle.getRoot();
		final List<String> relativePaths = new ArrayList<String>();
		final Repository repository = source.handle.getRepository();
		try {
			if (repository.isGit())
				listGit(((GitRepository)repository).getJGitRepository(), relativePaths);
			else
				relativePaths.addAll(((MercurialRepository)repository).hg(source.skipIgnored ? new String[] {"status", "-macun"} : new String[] {"status", "-macuin"}));
		} catch (IOException | GitException e) {
			// The error is reported, not thrown, so the result holds the paths gathered before the
			// failure, possibly none.
			monitor.report(root, e);
		}
		final List<File> files = new ArrayList<File>();
		for (String relativePath : relativePaths) {
			final File file = new File(root, relativePath);
			if (isBelowPaths(file) && !isIgnored(relativePath))
				files.add(file);
		}
		return files;
	}

	private void listGit(org.eclipse.jgit.lib.Repository repository, List<String> relativePaths) throws IOException {
		try (TreeWalk walk = new TreeWalk(repository)) {
			walk.addTree(new FileTreeIterator(repository));
			while (walk.next()) {
				final WorkingTreeIterator entry = walk.getTree(0, WorkingTreeIterator.class);
				// An ignored directory is skipped without being entered, so its whole subtree is
				// left out.
				if (source.skipIgnored && entry.isEntryIgnored())
					continue;
				// The walk is not recursive, so directories must be entered explicitly; only files
				// are added.
				if (walk.isSubtree())
					walk.enterSubtree();
				else
					relativePaths.add(walk.getPathString());
			}
		}
	}

	private boolean isBelowPaths(File file) {
		for (RepositoryPath path : paths) {
			// Path.startsWith compares whole name elements, so /a/bc is not below /a/b. An empty
			// paths list keeps nothing.
			if (file.toPath().startsWith(path.getFile().toPath()))
				return true;
		}
		return false;
	}

	private boolean isIgnored(String relativePath) {
		for (PathMatcher matcher : ignoreMatchers) {
			if (matcher.matches(Paths.get(relativePath)))
				return true;
		}
		return false;
	}
}
