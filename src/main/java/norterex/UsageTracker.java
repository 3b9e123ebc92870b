package norterex;

/**
 * Notes which features are used, in the log only; nothing is sent anywhere.
 */
public final class UsageTracker {
	public void track (String event) {
		Logs.getLogger ("norterex.usage").debug ("used: " + event);
	}
}
