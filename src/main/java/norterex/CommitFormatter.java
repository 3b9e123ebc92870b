package norterex;

/**
 * A commit for messages: its id shortened to the given length, then its message quoted.
 */
final class CommitFormatter {
	static String format(Commit commit, int idLength) {
		return commit.getId().substring(0, idLength) + " \"" + commit.getMessage() + "\"";
	}

	private CommitFormatter() {
	}
}
