package norterex;

/**
 * Where notifications are shown; an inactive notification is no longer shown.
 */
public interface Notifier {
	void add (Notification notification);

	void setActive (Notification notification, boolean active);
}
