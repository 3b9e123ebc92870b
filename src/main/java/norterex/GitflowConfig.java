/*
 * Holds one flag; isEnabled counts a null config as off.
 */
package norterex;

record GitflowConfig (boolean enabled) {
	static boolean isEnabled (GitflowConfig config, Settings settings) {
		return config != null && config.enabled ();
	}
}
