package norterex;

/**
 * Which part of a path title a view shows: all of it, or its last name.
 */
public enum TitleMode {
	PATH, NAME
}
