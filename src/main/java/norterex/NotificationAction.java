package norterex;

/**
 * Runs when the user activates a notification's title.
 */
public interface NotificationAction {
	void execute (Notification notification);
}
