/*
 * Wraps a name string. Equality and hash go by the string, so two instances with the same text
 * match in sets and maps.
 */
package norterex;

/**
 * The name of a branch (or bookmark).
 */
public final class BranchName {
	private final String name;

	public BranchName (String name) {
		this.name = name;
	}

	public String getName () {
		return name;
	}

	public String getDisplayName () {
		return name;
	}

	@Override
	public boolean equals (Object obj) {
		return obj instanceof BranchName && name.equals (((BranchName)obj).name);
	}

	@Override
	public int hashCode () {
		return name.hashCode ();
	}

	@Override
	public String toString () {
		return name;
	}
}
