/*
 * An icon column for file entries: each entry's status maps to a status icon, and the cell text
 * comes from a StatusTextProvider.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public final class StatusColumn extends IconColumn
{
	public static StatusIcon toStatusIcon( FileStatus status )
	{
		if( status == FileStatus.REMOVED )
		{
			return StatusIcon.REMOVED;
		}
		if( status == FileStatus.UNCHANGED )
		{
			return StatusIcon.UNCHANGED;
		}
		if( status == FileStatus.MISSING )
		{
			return StatusIcon.MISSING;
		}
		if( status == FileStatus.IGNORED )
		{
			return StatusIcon.IGNORED;
		}
		if( status == FileStatus.CONFLICT )
		{
			return StatusIcon.CONFLICT;
		}
		if( status == FileStatus.ADDED )
		{
			return StatusIcon.ADDED;
		}
		if( status == FileStatus.COPIED )
		{
			return StatusIcon.COPIED;
		}
		if( status == FileStatus.RENAMED )
		{
			return StatusIcon.RENAMED;
		}
		if( status == FileStatus.MODIFIED )
		{
			return StatusIcon.MODIFIED;
		}
		if( status == FileStatus.UNVERSIONED )
		{
			return StatusIcon.UNVERSIONED;
		}
		// A null status, or any status not listed above, ends in a ProgramError instead of a
		// default icon.
		throw new ProgramError();
	}

	public StatusColumn()
	{
		super( new StatusTextProvider() );
	}

	public com.miratra.color.gui.Icon getStatusIcon( @NotNull FileEntry entry )
	{
		// Entries passed to getIcon must be FileEntry objects, since getIcon casts them before
		// this call.
		return toStatusIcon( entry.getStatus() ).getIcon();
	}

	@Override
	public com.miratra.color.gui.Icon getIcon( Object entry )
	{
		return getStatusIcon( (FileEntry)entry );
	}
}
