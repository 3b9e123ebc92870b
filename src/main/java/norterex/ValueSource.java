package norterex;

/**
 * Where a CachedValue's value comes from (such as an executable that is asked for its version).
 */
public interface ValueSource {
}
