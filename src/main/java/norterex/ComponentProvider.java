package norterex;

/**
 * A part of a window that provides one of its components to others.
 */
public interface ComponentProvider {
}
