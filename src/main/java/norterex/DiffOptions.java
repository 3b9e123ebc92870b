package norterex;

/**
 * Options of a diff; DEFAULT is the usual one.
 */
public final class DiffOptions {
	public static final DiffOptions DEFAULT = new DiffOptions ();
}
