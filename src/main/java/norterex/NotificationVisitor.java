package norterex;

public interface NotificationVisitor {
	/**
	 * pinned: the notification stays above the others.
	 */
	void visit (Notification notification, boolean pinned);
}
