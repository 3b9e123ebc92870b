package norterex;

/**
 * What a background task leaves to do on the UI thread.
 */
public interface UiAction {
	void perform (Session session);
}
