/*
 * Hands a ShutdownHook to the JVM runtime, which starts its thread when shutdown begins.
 */
package norterex;

public final class ShutdownHooks {
	public static void register (ShutdownHook hook) {
		Runtime.getRuntime ().addShutdownHook (hook);
	}

	private ShutdownHooks () {
	}
}
