package norterex;

/**
 * What a background task leaves for the UI thread; null for nothing.
 */
public interface Outcome {
}
