package norterex;

/**
 * The sheet of item state icons: rows are the plain, active and dimmed variants, columns the
 * StatusIconOffsets.
 */
public final class IconRegistry {
	private static final IconSheet instance = new IconSheet("state-icons");

	public static IconSheet getInstance() {
		return instance;
	}

	private IconRegistry() {
	}
}
