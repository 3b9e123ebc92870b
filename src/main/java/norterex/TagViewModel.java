package norterex;

/**
 * The tag list of a view.
 */
public interface TagViewModel {
	boolean isLoaded ();
}
