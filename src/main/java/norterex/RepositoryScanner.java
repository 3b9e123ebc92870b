/*
 * Lists every file path in the HEAD commit's tree by walking it recursively, giving paths relative
 * to the repository root.
 */
package norterex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.treewalk.TreeWalk;

/**
 * Lists the files of a repository's HEAD, the files a clone of it holds.
 */
public final class RepositoryScanner {
	public static List<String> scan(GitRepository repository) throws GitException {
		final List<String> files = new ArrayList<String>();
		try {
			final org.eclipse.jgit.lib.Repository jgit = repository.getJGitRepository();
			final ObjectId tree = jgit.resolve("HEAD^{tree}");
			// HEAD resolves to nothing in a repository without commits, which yields an empty
			// list.
			if (tree == null)
				return files;
			try (TreeWalk walk = new TreeWalk(jgit)) {
				walk.addTree(tree);
				walk.setRecursive(true);
				while (walk.next())
					files.add(walk.getPathString());
			}
		} catch (IOException e) {
			// JGit read errors surface as GitException with the same message.
			throw new GitException(e.getMessage(), e);
		}
		return files;
	}

	private RepositoryScanner() {
	}
}
