package norterex;

/**
 * Handed to a background task for its progress.
 */
public interface Progress {
}
