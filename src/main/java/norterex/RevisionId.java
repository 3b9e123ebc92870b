package norterex;

/**
 * The id of a changeset: a Git commit or Mercurial node id in hex.
 */
public final class RevisionId {
	private final String hex;

	public RevisionId (String hex) {
		if (hex == null)
			throw new IllegalArgumentException (String.format ("Argument %s for @NotNull parameter must not be null", "0")); //$NON-NLS-1$ //$NON-NLS-2$
		this.hex = hex;
	}

	@Override
	public boolean equals (Object obj) {
		return obj instanceof RevisionId && hex.equals (((RevisionId)obj).hex);
	}

	@Override
	public int hashCode () {
		return hex.hashCode ();
	}

	@Override
	public String toString () {
		return hex;
	}
}
