package norterex;

/**
 * Titles for a repository's files.
 */
public final class FileLabels {
	public static String getTitle (FileSpec file) {
		return file.getPath () + " - " + file.getRepoPath ().getName ();
	}

	private FileLabels () {
	}
}
