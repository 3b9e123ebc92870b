package norterex;

/**
 * Tells that what held lock items refer to has changed.
 */
public final class LockEvent {
}
