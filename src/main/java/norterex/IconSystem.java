package norterex;

/**
 * A set of icons that replaces the program's own for the rows of a renderer.
 */
public interface IconSystem {
}
