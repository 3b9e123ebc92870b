/*
 * Owns one SearchService, which is created along with the owner.
 */
package norterex;

final class SearchOwner {
	final SearchService service = new SearchService ();
}
