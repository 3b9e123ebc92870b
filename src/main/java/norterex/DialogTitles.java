/*
 * Gives dialog title text; getRepository returns the fixed title "Repository".
 */
package norterex;

final class DialogTitles {
	static String getRepository() {
		return "Repository";
	}

	private DialogTitles() {
	}
}
