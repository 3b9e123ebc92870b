/*
 * Reads the "debug" setting once, when the class loads; isDebug and isTrace both equal it.
 */
package norterex;

public final class Debug {
	public static final boolean ENABLED = Settings.getBoolean ("debug", false);
	public static final boolean isDebug = ENABLED;
	public static final boolean isTrace = ENABLED;

	private Debug () {
	}
}
