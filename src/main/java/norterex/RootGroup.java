package norterex;

/**
 * A named group of roots in the directories view.
 */
public final class RootGroup {
	private final String name;

	public RootGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
