/*
 * Revision list item pairing a revision number with its RevisionInfo; its key, label, date and
 * description all come from that info.
 */
package norterex;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

final class RevisionEntry implements Item {

	private final int number;
	private final RevisionInfo revision;

	public RevisionEntry( int number, @NotNull RevisionInfo revision ) {
		this.number = number;
		this.revision = revision;
	}

	@Override
	public boolean equals( Object obj ) {
		if ( !( obj instanceof RevisionEntry ) )
			return false;

		RevisionEntry entry = (RevisionEntry)obj;
		// Two entries are equal only when both number and node id match; hashCode XORs the same
		// two values, so equal entries hash alike.
		return number == entry.number && revision.getNodeId ().equals ( entry.revision.getNodeId () );
	}

	@Override
	public int hashCode() {
		return number ^ revision.getNodeId ().hashCode ();
	}

	@Override
	public String toString() {
		return number + " (" + revision.getNodeId ().toString () + ")";
	}

	@Override
	public RevisionId getKey() {
		return revision.getNodeId ();
	}

	@Override
	public String getLabel() {
		return revision.getShortName ();
	}

	@Override
	public Date getDate() {
		return revision.getDate ();
	}

	@Override
	public boolean isSpecial() {
		// Never special, so FileRevisionTask.accepts rejects a RevisionEntry only when the base
		// check does.
		return false;
	}

	@Override
	public String getDescription() {
		return revision.getMessage ();
	}

	public int getNumber() {
		return number;
	}

	public @NotNull RevisionId getNodeId() {
		return revision.getNodeId ();
	}

}
