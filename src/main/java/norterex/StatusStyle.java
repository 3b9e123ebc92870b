/*
 * A fixed set of named icon styles. Each style loads three icons from the icon registry at one
 * offset when the class is initialised: a plain one, an active one and a dimmed one. fromState
 * maps an item state and a modification count to a style. getIconFor picks the variant, and the
 * dimmed flag wins over the selected flag.
 */
package norterex;

import org.jetbrains.annotations.Nullable;

public final class StatusStyle
{
	public static final StatusStyle CONFLICT = new StatusStyle( "conflict", StatusIconOffsets.CONFLICT );
	public static final StatusStyle NORMAL = new StatusStyle( "normal", StatusIconOffsets.NORMAL );
	/**
	 * MODIFIED is private, so callers get it only through fromState with a non-zero count.
	 */
	private static final StatusStyle MODIFIED = new StatusStyle( "modified", StatusIconOffsets.MODIFIED );
	public static final StatusStyle IGNORED = new StatusStyle( "ignored", StatusIconOffsets.IGNORED );
	public static final StatusStyle MERGE = new StatusStyle( "merge", StatusIconOffsets.MERGE );
	public static final StatusStyle MISSING = new StatusStyle( "missing", StatusIconOffsets.MISSING );
	public static final StatusStyle UNVERSIONED = new StatusStyle( "unversioned", StatusIconOffsets.UNVERSIONED );

	public static StatusStyle fromState( @Nullable ItemState state, int numberOfStatuses )
	{
		if( state == ItemState.VERSIONED )
		{
			// Only exactly 0 gives NORMAL; any other value, including a negative one, gives
			// MODIFIED.
			return numberOfStatuses == 0
				? NORMAL
				: MODIFIED;
		}
		else if( state == ItemState.UNVERSIONED )
		{
			return UNVERSIONED;
		}
		else if( state == ItemState.MISSING )
		{
			return MISSING;
		}
		else if( state == ItemState.EXCLUDED || state == ItemState.IGNORED )
		{
			return IGNORED;
		}

		// A null state, or one with no branch above, reaches this throw.
		throw new ProgramError( "unsupported state " + state );
	}

	private final com.miratra.color.gui.Icon plainIcon;
	private final com.miratra.color.gui.Icon activeIcon;
	private final com.miratra.color.gui.Icon dimmedIcon;
	private final String label;

	private StatusStyle( String label, int iconOffset )
	{
		this.label = label;

		// The three registry rows 0, 1 and 2 give the plain, active and dimmed variants at the
		// same offset.
		this.plainIcon = IconRegistry.getInstance().getIcon( 0, iconOffset );
		this.activeIcon = IconRegistry.getInstance().getIcon( 1, iconOffset );
		this.dimmedIcon = IconRegistry.getInstance().getIcon( 2, iconOffset );
	}

	@Override
	public String toString()
	{
		return label;
	}

	public com.miratra.color.gui.Icon getIcon( boolean active )
	{
		// The dimmed flag is always false here, so this returns the active icon when the argument
		// is true and the plain icon otherwise.
		return getIconFor( active, false );
	}

	public com.miratra.color.gui.Icon getIconFor( boolean selected, boolean dimmed )
	{
		if( dimmed )
		{
			return dimmedIcon;
		}

		return selected
			? activeIcon
			: plainIcon;
	}
}
