package norterex;

/**
 * What a validator checks within (a page, a form); validators take what they check from their
 * own fields.
 */
public interface ValidationContext {
}
