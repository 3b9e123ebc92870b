/*
 * Runs the given file with --version and accepts it when the combined stdout and stderr start with
 * the expected prefix, then returns the first line. verifyGit expects "git version" and verifyHg
 * expects "Mercurial". A process that can not be started, or output with the wrong prefix, becomes
 * a GitException with the error message or the output as its detail.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Checks that a file is a working git or hg by running it with --version.
 */
public final class ExecutableVerifier {
	/**
	 * The version line, e.g. "git version 2.39.5".
	 */
	public static String verifyGit (File file, WindowOwner owner, Session session) throws GitException {
		return verify (file, "git version", "Git");
	}

	public static String verifyHg (File file, WindowOwner owner, Session session) throws GitException {
		return verify (file, "Mercurial", "Hg");
	}

	private static String verify (File file, String expected, String name) throws GitException {
		final String output;
		try {
			final Process process = new ProcessBuilder (file.getPath (), "--version").redirectErrorStream (true).start ();
			// Closing stdin at once keeps a program that reads input from waiting on it.
			process.getOutputStream ().close ();
			// Reads until the stream ends, so this blocks until the process closes its output; the
			// 30-second wait below only starts after that.
			output = new String (process.getInputStream ().readAllBytes (), StandardCharsets.UTF_8).trim ();
			if (!process.waitFor (30, TimeUnit.SECONDS))
				process.destroyForcibly ();
		} catch (IOException e) {
			throw (GitException)new GitException ("Failed to run the " + name + " executable.").addDetail (String.valueOf (e.getMessage ()));
		} catch (InterruptedException e) {
			Thread.currentThread ().interrupt ();
			throw new GitException (e);
		}
		if (!output.startsWith (expected))
			throw (GitException)new GitException (file + " is not a valid " + name + " executable.").addDetail (output);
		// The output is already trimmed, so "git version 2.39.5\n" gives "git version 2.39.5";
		// with several lines only the first is returned.
		return output.lines ().findFirst ().orElse ("");
	}

	private ExecutableVerifier () {
	}
}
