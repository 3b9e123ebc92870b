package norterex;

public final class Debug {
	public static final boolean ENABLED = Settings.getBoolean ("debug", false);

	private Debug () {
	}
}
