package norterex;

/**
 * Text found in a comment's body or author, in any case.
 */
record SearchQuery (String text) {
	boolean matches (Comment comment) {
		return (comment.getBody () + "\n" + comment.getAuthor ()).toLowerCase ().contains (text.toLowerCase ());
	}
}
