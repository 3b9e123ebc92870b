package norterex;

/**
 * The colors a renderer may draw with.
 */
public interface ColorScheme {
}
