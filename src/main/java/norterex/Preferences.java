package norterex;

/**
 * The preferences the SVN clone depends on.
 */
public interface Preferences {
	boolean getSvnSupport ();
}
