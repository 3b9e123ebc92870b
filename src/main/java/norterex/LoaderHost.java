package norterex;

/**
 * The window an SVN loader works for; its result is dropped once the window is closed.
 */
public interface LoaderHost extends Session {
}
