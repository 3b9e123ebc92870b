/*
 * Shortens ids longer than seven characters; null and shorter ids come back unchanged.
 */
package norterex;

final class Commits {
	static String abbreviate (String id) {
		return id == null || id.length () <= 7 ? id : id.substring (0, 7);
	}
}
