package norterex;

/**
 * A view a Browser hands its data to, on the UI thread.
 */
public interface BrowserView {
	boolean isDisposed ();

	void setData (RepositoryRef repository, BrowserData data);

	void setLoading (boolean loading);
}
