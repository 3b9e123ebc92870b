/*
 * Builds a file entry's status text: the state label, followed in parentheses by notes on the
 * working revision and on duplication, when any apply.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

class StatusTextProvider implements TextProvider
{
	@NotNull
	public String getStatusText( FileEntry entry )
	{
		String stateLabel = entry.getStatusDescriptor().getLabel();

		String revisionDescription = entry.getRevisionText();
		StringBuilder revisionNote = new StringBuilder();
		String workingRevision = entry.getRevision().getDisplayName();
		// The working revision is noted only when its display name differs from the entry's
		// revision text. With label L, a differing revision W and a duplicate entry, the result is
		// "L (W, duplicate!)".
		if( !workingRevision.equals( revisionDescription ) )
		{
			revisionNote.append( workingRevision );
		}

		if( entry.isDuplicate() )
		{
			if( revisionNote.length() > 0 )
			{
				revisionNote.append( ", " );
			}
			revisionNote.append( "duplicate!" );
		}

		// With no notes, the bare label is returned without empty parentheses.
		if( revisionNote.toString().equals( "" ) )
		{
			return stateLabel;
		}

		return stateLabel + " (" + revisionNote.toString() + ")";
	}

	@Override
	public String getText( Object entry )
	{
		return getStatusText( (FileEntry)entry );
	}
}
