package norterex;

/**
 * A named group of roots in the directories view.
 */
public final class RootGroup implements CategoryEntry {
	private final String name;

	public RootGroup(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
