/*
 * Wraps one comment as a table row; CommentTable.add renders each column's text for it.
 */
package norterex;

record CommentRow (Comment comment) {
}
