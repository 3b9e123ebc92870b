package norterex;

/**
 * Told when the user asks to edit a comment from its properties.
 */
interface CommentsListener {
	void edit (Comment comment);
}
