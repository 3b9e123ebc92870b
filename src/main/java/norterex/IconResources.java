package norterex;

/**
 * The sheets of repository icons (row 2: favorite, repository, conflicted at columns 0, 3, 6)
 * and status overlays (row 0: incoming, outgoing, both).
 */
public final class IconResources {
	private static final IconSheet icons = new IconSheet("repository-icons");
	private static final IconSheet statusIcons = new IconSheet("status-overlays");

	public static IconSheet getIcons() {
		return icons;
	}

	public static IconSheet getStatusIcons() {
		return statusIcons;
	}

	private IconResources() {
	}
}
