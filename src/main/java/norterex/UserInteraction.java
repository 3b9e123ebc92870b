package norterex;

/**
 * What a background task may ask of the user while it runs; the tasks so far ask nothing.
 */
public interface UserInteraction {
}
