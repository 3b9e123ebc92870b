package norterex;

/**
 * Where a validated value is checked and its problems reported.
 */
public interface ValidationContext {
}
