package norterex;

import com.miratra.color.gui.TextSink;

/**
 * A message in the main window's notification area: a title, a content with links, and whether
 * the user may close it. Content is written by fillContent (or writeMessage), a clicked link's
 * action reaches onAction (or handleLink).
 */
public abstract class Notification {
	private static int actionCount;

	private final String id;
	private final String category;
	private final String title;
	private final Severity severity;
	private final NotificationAction action;
	private final boolean closable;

	protected Notification (String id, String category, String title, Severity severity, NotificationAction action, boolean closable) {
		this.id = id;
		this.category = category;
		this.title = title;
		this.severity = severity;
		this.action = action;
		this.closable = closable;
	}

	public String getId () {
		return id;
	}

	public String getCategory () {
		return category;
	}

	public String getTitle () {
		return title;
	}

	public Severity getSeverity () {
		return severity;
	}

	public NotificationAction getAction () {
		return action;
	}

	public boolean isClosable () {
		return closable;
	}

	public void fillContent (TextSink sink) {
		writeMessage (sink);
	}

	public void writeMessage (TextSink sink) {
	}

	public void onAction (String action) {
		handleLink (action);
	}

	public void handleLink (String action) {
	}

	public void accept (NotificationVisitor visitor) {
		visitor.visit (this, false);
	}

	/**
	 * A link action unique among all notifications.
	 */
	protected final String createAction (String name) {
		synchronized (Notification.class) {
			return name + "#" + actionCount++;
		}
	}

	protected final String createLinkKey (String name) {
		return createAction (name);
	}
}
