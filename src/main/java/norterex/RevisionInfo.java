/*
 * Holds one changeset's id, short name, date and message exactly as the constructor got them;
 * every getter returns the stored reference, and getId and getNodeId return the same id.
 */
package norterex;

import java.util.Date;

/**
 * A changeset as lists show it: id, short name, date and message.
 */
public final class RevisionInfo {
	private final RevisionId id;
	private final String shortName;
	private final Date date;
	private final String message;

	public RevisionInfo (RevisionId id, String shortName, Date date, String message) {
		this.id = id;
		this.shortName = shortName;
		this.date = date;
		this.message = message;
	}

	public RevisionId getNodeId () {
		return id;
	}

	public RevisionId getId () {
		return getNodeId ();
	}

	public String getShortName () {
		return shortName;
	}

	public Date getDate () {
		return date;
	}

	public String getMessage () {
		return message;
	}
}
