package norterex;

/**
 * The window that owns dialogs and background work started from it.
 */
public interface WindowOwner extends Session {
}
