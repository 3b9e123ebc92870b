package norterex;

/**
 * Where roots are added from: the main window.
 */
public interface RootContext extends Session {
}
