package norterex;

/**
 * Handed to a background task for its messages.
 */
public interface TaskCallback {
}
