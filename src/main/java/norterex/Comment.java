/*
 * Holds one review comment as read from the comments file; every field is fixed except the deleted
 * flag, which only goes from false to true through setDeleted, so CommentsFile.deleteAll can skip
 * removing a comment's keys a second time.
 */
package norterex;

import java.util.Date;
import java.util.List;

/**
 * A review comment of a repository, as CommentsFile reads it; marked deleted once deleted.
 */
public final class Comment {
	private final String id;
	private final String author;
	private final List<String> assignees;
	private final String status;
	private final RelativePath path;
	private final String commitId;
	private final Date date;
	private final String body;
	private boolean deleted;

	Comment (String id, String author, List<String> assignees, String status, RelativePath path, String commitId, Date date, String body) {
		this.id = id;
		this.author = author;
		// Kept as given, not copied; CommentsFile passes either an immutable empty list or a
		// fixed-size Arrays.asList list.
		this.assignees = assignees;
		this.status = status;
		this.path = path;
		this.commitId = commitId;
		this.date = date;
		this.body = body;
	}

	public String getId () {
		return id;
	}

	public String getAuthor () {
		return author;
	}

	public List<String> getAssignees () {
		return assignees;
	}

	public String getStatus () {
		return status;
	}

	public RelativePath getPath () {
		return path;
	}

	public String getCommitId () {
		return commitId;
	}

	public Date getDate () {
		return date;
	}

	public String getBody () {
		return body;
	}

	public boolean isDeleted () {
		return deleted;
	}

	void setDeleted () {
		deleted = true;
	}
}
