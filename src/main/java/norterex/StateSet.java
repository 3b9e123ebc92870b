/*
 * A set of file statuses with any-of and all-of membership checks and a comma-separated string
 * form.
 */
package norterex;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class StateSet
{
	private final Set states = new HashSet();

	@Override
	public String toString()
	{
		// Statuses are joined with ", " in the hash set's iteration order, which is not fixed.
		StringBuilder result = new StringBuilder();
		joinStates( states, result );
		return result.toString();
	}

	public void add( @NotNull FileStatus state )
	{
		states.add( state );
	}

	public boolean containsAny( Set toCheck )
	{
		// An empty argument gives false. For example, the held statuses {ADDED, MODIFIED} checked
		// against {REMOVED, ADDED} give true.
		for( FileStatus s : (Set<FileStatus>)toCheck )
		{
			if( states.contains( s ) )
			{
				return true;
			}
		}

		return false;
	}

	public boolean containsAll( Set toCheck )
	{
		// An empty argument gives true, because no member is missing.
		for( FileStatus s : (Set<FileStatus>)toCheck )
		{
			if( !states.contains( s ) )
			{
				return false;
			}
		}

		return true;
	}

	private void joinStates( Set states, StringBuilder target )
	{
		boolean addSeparator = false;

		for( Object state : states )
		{
			if( addSeparator )
			{
				target.append( ", " );
			}

			target.append( state );
			addSeparator = true;
		}

	}

}
