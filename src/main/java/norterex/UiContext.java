package norterex;

/**
 * The window a job's notification and dialogs are shown in.
 */
public interface UiContext extends Session {
	Notifier getNotifier ();
}
