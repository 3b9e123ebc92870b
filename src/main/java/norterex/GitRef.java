package norterex;

/**
 * A branch, tag or symbolic ref (HEAD) by its short name; a graph line without a branch has a ref
 * with a null name.
 */
public final class GitRef {
	private final String name;
	private final boolean tag;
	private final boolean symbolic;

	public GitRef (String name, boolean tag, boolean symbolic) {
		this.name = name;
		this.tag = tag;
		this.symbolic = symbolic;
	}

	public String getName () {
		return name;
	}

	public String getDisplayName () {
		return name;
	}

	public boolean isTag () {
		return tag;
	}

	public boolean isSymbolic () {
		return symbolic;
	}

	@Override
	public String toString () {
		return String.valueOf (name);
	}
}
