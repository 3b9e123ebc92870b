package norterex;

/**
 * A branch, known by its name; Ref is one by its full name, such as refs/heads/main for Git or
 * default for Mercurial.
 */
public interface Branch {
	String getName ();

	default String getFullName () {
		return getName ();
	}

	record Ref (String fullName) implements Branch {
		@Override
		public String getName () {
			return org.eclipse.jgit.lib.Repository.shortenRefName (fullName);
		}

		@Override
		public String getFullName () {
			return fullName;
		}
	}
}
