/*
 * Gives a fixed label text and a blank check that accepts null.
 */
package norterex;

final class Texts {
	static String comments () {
		return "Comments";
	}

	static boolean isBlank (String text) {
		return text == null || text.isBlank ();
	}
}
