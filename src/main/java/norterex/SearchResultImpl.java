/*
 * Search result: its factory, the matched comments, the text and a gitflowEnabled flag.
 */
package norterex;

import java.util.Set;

record SearchResultImpl (SearchFactory factory, Set<Comment> comments, String text, boolean gitflowEnabled) implements SearchResult {
}
