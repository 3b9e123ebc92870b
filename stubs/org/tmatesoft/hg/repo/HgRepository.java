/*
 * Stand-in for hg4j (not served by any registry here): a Mercurial repository, read by running
 * Debian's hg command (the program's saved hg executable) in its work tree.
 */
package org.tmatesoft.hg.repo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.tmatesoft.hg.core.HgException;
import org.tmatesoft.hg.util.CancelledException;
import org.tmatesoft.hg.util.Path;

public final class HgRepository {
	private final File workingDir;

	public HgRepository (File workingDir) {
		this.workingDir = workingDir;
	}

	public File getWorkingDir () {
		return workingDir;
	}

	public HgDataFile getFileNode (Path path) {
		return new HgDataFile (this, path);
	}

	/**
	 * Runs hg with the given arguments and returns what it printed; an exit code other than 0
	 * throws an HgException with hg's error output.
	 */
	public String run (String... args) throws HgException, CancelledException {
		final List<String> command = new ArrayList<String> (Arrays.asList (norterex.ExecutableSetting.getPath ("hg"), "--cwd", workingDir.getPath ()));
		command.addAll (Arrays.asList (args));
		final ProcessBuilder builder = new ProcessBuilder (command);
		builder.environment ().put ("HGPLAIN", "1");
		builder.environment ().put ("HGENCODING", "UTF-8");
		try {
			final Process process = builder.start ();
			process.getOutputStream ().close ();
			final String output = new String (process.getInputStream ().readAllBytes (), StandardCharsets.UTF_8);
			final String error = new String (process.getErrorStream ().readAllBytes (), StandardCharsets.UTF_8).trim ();
			if (process.waitFor () != 0)
				throw new HgException (error.isEmpty () ? "hg " + args[0] + " failed." : error, null);
			return output;
		} catch (IOException e) {
			throw new HgException (e.getMessage (), e);
		} catch (InterruptedException e) {
			throw new CancelledException (e);
		}
	}
}
