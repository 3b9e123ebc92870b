package norterex;

/**
 * A branch by its full name, such as refs/heads/main for Git or default for Mercurial.
 */
public final class Branch {
	private final String fullName;

	public Branch(String fullName) {
		this.fullName = fullName;
	}

	public String getFullName() {
		return fullName;
	}

	public String getName() {
		return org.eclipse.jgit.lib.Repository.shortenRefName(fullName);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Branch && ((Branch)obj).fullName.equals(fullName);
	}

	@Override
	public int hashCode() {
		return fullName.hashCode();
	}
}
