/*
 * Loads a search result for a handle of type H and a query.
 */
package norterex;

interface SearchFactory<H> {
	SearchResult load (H handle, SearchQuery query, SearchOptions options, Session session);
}
