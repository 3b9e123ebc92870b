package norterex;

/**
 * A task for a TaskQueue.
 */
public interface QueuedTask extends Runnable {
}
