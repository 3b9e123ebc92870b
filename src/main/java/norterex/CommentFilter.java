package norterex;

/**
 * Handed to the comment properties, which use no member of it.
 */
final class CommentFilter {
}
