package norterex;

/**
 * The window a background loader works for; its result is dropped once the window is closed.
 */
public interface LoaderOwner extends LoaderHost {
}
