/*
 * Decides which comments CommentsFile.find keeps: those for which matches returns true.
 */
package norterex;

public interface CommentMatcher {
	boolean matches (Comment comment);
}
