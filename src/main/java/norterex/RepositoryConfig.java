package norterex;

import java.io.File;
import java.io.IOException;

import org.eclipse.jgit.errors.ConfigInvalidException;
import org.eclipse.jgit.storage.file.FileBasedConfig;
import org.eclipse.jgit.util.FS;

/**
 * A Git configuration file: a repository's (.git/config, or config of a bare one) or, without a
 * repository root, the user's ~/.gitconfig.
 */
public final class RepositoryConfig {
	private final FileBasedConfig config;
	private final File root;
	// Why the file could not be read; such a file is not saved over.
	private final GitException problem;

	private RepositoryConfig (FileBasedConfig config, File root, GitException problem) {
		this.config = config;
		this.root = root;
		this.problem = problem;
	}

	public static RepositoryConfig load (File directory, FS fs) throws GitException {
		final File dotGit = new File (directory, ".git");
		final RepositoryConfig config = open (new File (dotGit.isDirectory () ? dotGit : directory, "config"), directory, fs);
		if (config.problem != null)
			throw config.problem;
		return config;
	}

	/**
	 * One that can not be read stays empty and is not saved over.
	 */
	public static RepositoryConfig loadUserConfig () {
		final RepositoryConfig config = open (new File (FS.DETECTED.userHome (), ".gitconfig"), null, FS.DETECTED);
		if (config.problem != null)
			Logs.getLogger ("norterex.settings").error (config.problem.getMessage (), config.problem);
		return config;
	}

	private static RepositoryConfig open (File file, File root, FS fs) {
		final FileBasedConfig config = new FileBasedConfig (file, fs);
		try {
			config.load ();
			return new RepositoryConfig (config, root, null);
		} catch (IOException | ConfigInvalidException e) {
			return new RepositoryConfig (config, root, new GitException ("Can not read " + file, e));
		}
	}

	/**
	 * Null for the user's configuration.
	 */
	public File getRepositoryRoot () {
		return root;
	}

	/**
	 * The value, or "" when it is not set.
	 */
	public String get (String section, String name) {
		final String value = config.getString (section, null, name);
		return value != null ? value : "";
	}

	/**
	 * An empty value removes the entry.
	 */
	public void set (String section, String name, String value) {
		if (value.isEmpty ())
			config.unset (section, null, name);
		else
			config.setString (section, null, name, value);
	}

	public void save () throws IOException {
		if (problem != null)
			throw new IOException (problem.getMessage () + "; it stays as it is", problem);
		config.save ();
	}

	/**
	 * Copies the configuration of root in memory; apply puts the copy's entries into the original.
	 */
	public static CopyStrategy copierFor (ApplicationSettings settings, File root) {
		return new CopyStrategy () {
			@Override
			public Object copy (Object original) {
				final RepositoryConfig config = (RepositoryConfig)original;
				final RepositoryConfig copy = new RepositoryConfig (new FileBasedConfig (config.config.getFile (), FS.DETECTED), root, null);
				apply (config, copy);
				return copy;
			}

			@Override
			public void apply (Object source, Object target) {
				try {
					((RepositoryConfig)target).config.fromText (((RepositoryConfig)source).config.toText ());
				} catch (ConfigInvalidException e) {
					throw new UnexpectedException (e);
				}
			}
		};
	}
}
