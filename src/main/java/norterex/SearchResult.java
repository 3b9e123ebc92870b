/*
 * Marker type for search results; it declares no members.
 */
package norterex;

interface SearchResult {
}
