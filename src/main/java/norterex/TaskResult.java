package norterex;

/**
 * What a background Git task hands back; the tasks so far give none (null).
 */
public interface TaskResult {
}
