/*
 * An unchecked exception with no message, extending UnsupportedOperationException.
 */
package norterex;

public final class NotSupportedException extends UnsupportedOperationException {
}
