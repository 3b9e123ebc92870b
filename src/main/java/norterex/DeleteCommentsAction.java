package norterex;

import java.util.List;

/**
 * Deletes comments after the user confirms it (CommentUtils.confirmDelete).
 */
final class DeleteCommentsAction extends CommentAction {
	final List comments;
	final CommentsSource source;
	private final DateFormats formats;
	private final Session session;

	/**
	 * A selection can be deleted when it holds a comment not deleted yet.
	 */
	static boolean canDelete (List comments) {
		for (Object comment : comments)
			if (!((Comment)comment).isDeleted ())
				return true;
		return false;
	}

	DeleteCommentsAction (List comments, CommentsSource source, DateFormats formats, Session session) {
		this.comments = comments;
		this.source = source;
		this.formats = formats;
		this.session = session;
		setTitle ("Delete");
	}

	@Override
	protected void run () {
		CommentUtils.confirmDelete (comments, formats, new DeleteCommentsTask (this, comments), session);
	}
}
