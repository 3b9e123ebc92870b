/*
 * Creates repositories for tests, each with one commit: git initialises a JGit repository on
 * branch main and commits through commit, while hg drives the hg command line through run.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.jgit.api.Git;

/**
 * Repositories made for a test: Git through JGit, Mercurial through hg.
 */
final class Repos {
	static Git git(File dir, String... files) throws Exception {
		final Git git = Git.init().setInitialBranch("main").setDirectory(dir).call();
		commit(git, files);
		return git;
	}

	static void commit(Git git, String... files) throws Exception {
		for (String file : files) {
			// Each file's content is its own name, and the fixed author and committer make the
			// commit independent of the user's Git configuration.
			Files.writeString(new File(git.getRepository().getWorkTree(), file).toPath(), file);
			git.add().addFilepattern(file).call();
		}
		git.commit().setMessage("add").setAuthor("t", "t@t").setCommitter("t", "t@t").call();
	}

	static File hg(File dir) throws Exception {
		dir.mkdirs();
		run(dir, "hg", "init");
		Files.writeString(new File(dir, "h.txt").toPath(), "h");
		run(dir, "hg", "commit", "-A", "-u", "t", "-m", "first");
		return dir;
	}

	static void run(File dir, String... command) throws IOException, InterruptedException {
		// inheritIO sends the tool's output to the test's console, and waitFor blocks until it
		// exits; a nonzero exit becomes an IOException naming the command.
		if (new ProcessBuilder(command).directory(dir).inheritIO().start().waitFor() != 0)
			throw new IOException(String.join(" ", command) + " failed");
	}
}
