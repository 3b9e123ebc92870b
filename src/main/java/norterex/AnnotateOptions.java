package norterex;

/**
 * Options of an annotation; DEFAULT is the usual one.
 */
public final class AnnotateOptions {
	public static final AnnotateOptions DEFAULT = new AnnotateOptions ();
}
