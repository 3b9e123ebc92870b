package norterex;

/**
 * The revision a file job reads the file at.
 */
public final class RevisionArg {
	private final RevisionId id;

	public RevisionArg (RevisionId id) {
		this.id = id;
	}

	public RevisionId getId () {
		return id;
	}
}
