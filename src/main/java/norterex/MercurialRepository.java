package norterex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Mercurial working tree and its .hg directory, worked on through the hg program of the
 * Executables preferences.
 */
public final class MercurialRepository extends Repository {
	MercurialRepository(File workTree, Settings settings) {
		super(workTree, new File(workTree, ".hg"), settings, false);
	}

	/**
	 * Runs hg in the working tree and gives its output lines; a failing hg throws with its error
	 * output.
	 */
	public List<String> hg(String... args) throws GitException {
		final List<String> command = new ArrayList<String>();
		command.add(ExecutableSetting.getPath("hg"));
		command.addAll(Arrays.asList("--cwd", getFile().getPath()));
		command.addAll(Arrays.asList(args));
		final ProcessBuilder builder = new ProcessBuilder(command);
		builder.environment().put("HGPLAIN", "1");
		File errorFile = null;
		try {
			errorFile = File.createTempFile("hg-", ".err");
			builder.redirectError(errorFile);
			final Process process = builder.start();
			process.getOutputStream().close();
			final String output = read(process.getInputStream());
			if (process.waitFor() != 0)
				throw new GitException("hg " + String.join(" ", args) + " failed: " + Files.readString(errorFile.toPath()).trim());
			final List<String> lines = new ArrayList<String>();
			for (String line : output.split("\n")) {
				if (!line.isEmpty())
					lines.add(line);
			}
			return lines;
		} catch (IOException | InterruptedException e) {
			throw new GitException(e);
		} finally {
			if (errorFile != null)
				FileUtils.delete(errorFile);
		}
	}

	private static String read(InputStream stream) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		FileUtils.copy(stream, bytes);
		return bytes.toString(StandardCharsets.UTF_8);
	}
}
