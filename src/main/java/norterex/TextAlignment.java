package norterex;

/**
 * Where text sits in its cell: DEFAULT is the start (left), vertically centered.
 */
public enum TextAlignment {
	DEFAULT
}
